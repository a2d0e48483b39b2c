package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import javax.baja.xml.XElem;

/**
 * The analogOutput element of a descriptor: the voltage and current ranges of the outputs.
 */
public class SDDAnalogOutput
{
  private final int voltsLow;
  private final int voltsHigh;
  private final int mAmpsLow;
  private final int mAmpsHigh;

  public SDDAnalogOutput(XElem elem)
  {
    voltsLow = elem.geti("voltsLow", 0);
    voltsHigh = elem.geti("voltsHigh", 10);
    mAmpsLow = elem.geti("mAmpsLow", 0);
    mAmpsHigh = elem.geti("mAmpsHigh", 20);
  }

  public int getVoltsLow() { return voltsLow; }
  public int getVoltsHigh() { return voltsHigh; }
  public int getmAmpsLow() { return mAmpsLow; }
  public int getmAmpsHigh() { return mAmpsHigh; }
}
