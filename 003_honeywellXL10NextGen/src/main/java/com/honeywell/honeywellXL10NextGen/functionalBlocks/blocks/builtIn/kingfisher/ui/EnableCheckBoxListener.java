package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The enable check box of the password screen: the password can be entered while it is checked.
 */
final class EnableCheckBoxListener
  extends WidgetSubscriber
{
  final BPasswordScreenPane pane;

  EnableCheckBoxListener(BPasswordScreenPane pane, EmptyUiMarker marker)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BPasswordScreenPane.getPasswordField(pane).setEnabled(BPasswordScreenPane.getEnableCheckBox(pane).isSelected());
    BPasswordScreenPane.saveCurrentValuesOf(pane);
  }

}
