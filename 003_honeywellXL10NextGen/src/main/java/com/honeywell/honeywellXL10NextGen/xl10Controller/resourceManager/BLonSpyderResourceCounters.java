package com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The resource counters of the LonWorks controller: what the logic takes of the controller's
 * RAM pool, counter by counter, as the validator sums it into nPoolCount (four bytes per float
 * RAM PVID and per COV of a Sylk device, one per byte RAM PVID, loop static, PWM and floating
 * motor entry, fail detect, many-to-one input, GP refresh and snapshot). The validator of the
 * device creates it when it calculates the memory usage; the detailed memory usage view shows it.
 */
public class BLonSpyderResourceCounters extends BResourceCounters
{
  public static final Type TYPE = Sys.loadType(BLonSpyderResourceCounters.class);

  public Type getType() { return TYPE; }

  private static final String[] GRAPH_NAMES = { "Float RAM", "Byte RAM", "Loop static", "PWM outputs", "Floating motors",
    "Fail detect", "Many-to-one NVs", "GP refresh", "Snapshot", "Sylk COV" };

  private static final String[] TABLE_NAMES = { "Float RAM (4 bytes per PVID)", "Byte RAM (1 byte per PVID)",
    "Loop static RAM", "PWM outputs", "Floating motor outputs", "Fail detect inputs", "Many-to-one inputs",
    "GP refresh outputs", "Snapshot outputs", "COV of Sylk devices (4 bytes each)" };

  public int getNumberOfRAMPoolCounters()
  {
    return GRAPH_NAMES.length;
  }

  public String[] getDisplayNamesForGraph()
  {
    return GRAPH_NAMES;
  }

  public String[] getDisplayNamesForTabularView()
  {
    return TABLE_NAMES;
  }

  /** The bytes each counter takes of the RAM pool, in the order of the display names. */
  public double[] getValues()
  {
    return new double[] { nActualFloatUsage * 4, nActualByteUsage, nActualLoopStaticUsage, nPwmCount,
      nFloatingMotorCount, nFDCount, nMTONvCount, nGPRefreshCount, nSnapShotCount, covCount * 4 };
  }

  public String getStringLegend()
  {
    return " RAM pool used by the logic: " + getSize() + " bytes. Each float RAM PVID and each COV of a Sylk"
      + " device takes 4 bytes, every other entry 1 byte.";
  }

  /** The bytes of the RAM pool the logic takes: the sum of the counters. */
  public int getSize()
  {
    double[] values = getValues();
    int size = 0;
    for (int i = 0; i < values.length; i++)
      size += (int) values[i];
    return size;
  }
}
