package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;

/**
 * Which occupancy values the wall module uses: occupied, unoccupied, bypass, standby and null.
 */
public class ActionOccupancyOverrideOnLoad
{
  /**
   * Occupied and unoccupied are always shown; bypass and standby when the status display shows
   * them or the occupancy command is enabled; null, the value of no command, with the command.
   */
  public static boolean[] getOccupancyValueStatus(BOccupancyOverrideConfig config)
  {
    boolean command = config.getEnableOccupancyCommand();
    int display = config.getOccupnacyStatusDisplay();
    return new boolean[] {true, true, command || display == 1, command || display == 2, command};
  }
}
