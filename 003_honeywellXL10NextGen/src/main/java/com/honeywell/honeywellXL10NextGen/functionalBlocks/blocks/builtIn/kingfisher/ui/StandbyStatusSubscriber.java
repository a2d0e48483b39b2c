/*
 * Acts only when the standby status radio is selected. It stores display code 2 in the occupancy
 * override config and recomputes from that config which occupancy values apply. It writes that
 * array back to the config, enables the pane's fields to match, and refreshes the status display.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions.ActionOccupancyOverrideOnLoad;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The standby status radio: the wall module shows the standby status; the occupancy values follow.
 */
final class StandbyStatusSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  StandbyStatusSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // An action that arrives while the radio is not selected leaves the config untouched.
    if (!pane.standbyStatusRadio.isSelected())
      return;
    BOccupancyOverrideConfig config = pane.occupancyOverrideConfig;
    // This is set before the value status is computed, so the computation reads the config with
    // the new display code.
    config.setOccupnacyStatusDisplay(2);
    boolean[] valueStatus = ActionOccupancyOverrideOnLoad.getOccupancyValueStatus(config);
    config.setOccupancyValueStatusArray(valueStatus);
    // The config and the field enabling receive the same array, so they stay consistent.
    BOccAndOverrideScreenPane.setFieldsEnabledFor(pane, valueStatus);
    BOccAndOverrideScreenPane.updateStatusDisplayFor(pane);
  }

}
