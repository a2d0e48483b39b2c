/*
 * Widget subscriber that, once the bypass status radio is selected, writes the display choice into
 * the occupancy override configuration, derives which occupancy values apply, enables the matching
 * fields and refreshes the status display.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions.ActionOccupancyOverrideOnLoad;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The bypass status radio: the wall module shows the bypass status; the occupancy values follow.
 */
final class BypassStatusSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  BypassStatusSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // An action on the radio while it is not selected changes nothing.
    if (!pane.bypassStatusRadio.isSelected())
      return;
    BOccupancyOverrideConfig config = pane.occupancyOverrideConfig;
    // The display setting is written before the value status is derived from the same
    // configuration.
    config.setOccupnacyStatusDisplay(1);
    boolean[] valueStatus = ActionOccupancyOverrideOnLoad.getOccupancyValueStatus(config);
    // The one array is stored on the configuration and also drives field enabling, so the two
    // agree.
    config.setOccupancyValueStatusArray(valueStatus);
    BOccAndOverrideScreenPane.setFieldsEnabledFor(pane, valueStatus);
    BOccAndOverrideScreenPane.updateStatusDisplayFor(pane);
  }

}
