package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The occupied override check box: its edit button is usable while it is checked.
 */
final class OccupiedCheckSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  OccupiedCheckSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.occupiedEditButton.setEnabled(pane.occupiedCheckBox.isSelected());
    BOccAndOverrideScreenPane.updateStatusDisplayFor(pane);
  }

}
