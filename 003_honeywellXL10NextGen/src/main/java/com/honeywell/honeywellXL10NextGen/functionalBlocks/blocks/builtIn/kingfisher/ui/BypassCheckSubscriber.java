package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The bypass override check box: its edit button is usable while it is checked.
 */
final class BypassCheckSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  BypassCheckSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.bypassEditButton.setEnabled(pane.bypassCheckBox.isSelected());
    BOccAndOverrideScreenPane.updateStatusDisplayFor(pane);
  }

}
