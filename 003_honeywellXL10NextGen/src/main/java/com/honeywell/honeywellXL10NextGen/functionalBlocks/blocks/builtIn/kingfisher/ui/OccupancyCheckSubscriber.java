/*
 * Applies the occupancy command check box to the shared occupancy override configuration and
 * redraws the occupancy screen from it. The value status array is recomputed from the changed
 * configuration and stored back before the pane uses it to show overrides and enable fields; the
 * status display is updated last.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions.ActionOccupancyOverrideOnLoad;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The occupancy command check box: turns the command on or off and shows the overrides and values it allows.
 */
final class OccupancyCheckSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  OccupancyCheckSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BOccupancyOverrideConfig config = pane.occupancyOverrideConfig;
    // This must come before getOccupancyValueStatus so the recomputed array reflects the new check
    // box state.
    config.setEnableOccupancyCommand(pane.occupancyCheckBox.isSelected());
    boolean[] valueStatus = ActionOccupancyOverrideOnLoad.getOccupancyValueStatus(config);
    config.setOccupancyValueStatusArray(valueStatus);
    BOccAndOverrideScreenPane.showOccupancyOverridesFor(pane, config);
    // The array stored in the configuration also decides which fields are enabled.
    BOccAndOverrideScreenPane.setFieldsEnabledFor(pane, valueStatus);
    BOccAndOverrideScreenPane.updateStatusDisplayFor(pane);
  }

}
