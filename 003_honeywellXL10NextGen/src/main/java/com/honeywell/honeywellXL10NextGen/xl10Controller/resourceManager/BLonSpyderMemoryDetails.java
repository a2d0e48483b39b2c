package com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The memory one block of the logic takes of the LonWorks controller: its float RAM, byte RAM,
 * flash and NVRAM entries, the block's type and whether it is an invalid point. The validator of
 * the device creates one for each block when it calculates the memory usage and counts into it;
 * the detailed memory usage view shows one row for each, between the block's name and the place
 * of the block in the logic.
 */
public class BLonSpyderMemoryDetails extends BMemoryDetails
{
  public static final Type TYPE = Sys.loadType(BLonSpyderMemoryDetails.class);

  public Type getType() { return TYPE; }

  private static final String[] DISPLAY_NAMES = { "Name", "Type", "Float RAM", "Byte RAM", "Flash", "NVRAM",
    "Invalid", "Location" };

  public BLonSpyderMemoryDetails(String type)
  {
    this.type = type;
  }

  /** The values of the row, in the order of the display names between the name and the location. */
  public String[] getValues()
  {
    return new String[] { type, Integer.toString(floatRAM), Integer.toString(byteRAM), Integer.toString(flash),
      Integer.toString(NVRAM), invalid ? "Yes" : "No" };
  }

  /** The columns of the table: the block's name, the values and the block's place in the logic. */
  public String[] getDisplayNames()
  {
    return DISPLAY_NAMES;
  }
}
