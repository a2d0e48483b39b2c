package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The standby override check box: its edit button is usable while it is checked.
 */
final class StandbyCheckSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  StandbyCheckSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.standbyEditButton.setEnabled(pane.standbyCheckBox.isSelected());
    BOccAndOverrideScreenPane.updateStatusDisplayFor(pane);
  }

}
