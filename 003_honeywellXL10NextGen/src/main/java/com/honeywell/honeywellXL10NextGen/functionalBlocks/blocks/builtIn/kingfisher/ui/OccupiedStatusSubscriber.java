/*
 * Handles the occupied status radio of the occupancy screen: when it is selected, status display 0
 * is written to the shared occupancy override configuration, the value status array is recomputed
 * from it and stored back, and the fields and status display are redrawn.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions.ActionOccupancyOverrideOnLoad;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The occupied status radio: the wall module shows the occupied status; the occupancy values follow.
 */
final class OccupiedStatusSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  OccupiedStatusSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // An event with the radio not selected changes nothing.
    if (!pane.occupiedStatusRadio.isSelected())
      return;
    BOccupancyOverrideConfig config = pane.occupancyOverrideConfig;
    // This radio writes 0, and it is written before the array is recomputed so the array follows
    // it.
    config.setOccupnacyStatusDisplay(0);
    boolean[] valueStatus = ActionOccupancyOverrideOnLoad.getOccupancyValueStatus(config);
    config.setOccupancyValueStatusArray(valueStatus);
    BOccAndOverrideScreenPane.setFieldsEnabledFor(pane, valueStatus);
    BOccAndOverrideScreenPane.updateStatusDisplayFor(pane);
  }

}
