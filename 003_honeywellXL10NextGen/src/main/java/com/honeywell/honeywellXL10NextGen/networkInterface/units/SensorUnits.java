package com.honeywell.honeywellXL10NextGen.networkInterface.units;

/**
 * The range of a sensor: the values it reads at the low and high end of its signal, and the
 * limits it may report.
 */
public class SensorUnits
{
  private final float low;
  private final float high;
  private final float lowLimit;
  private final float highLimit;

  public SensorUnits(float low, float high, float lowLimit, float highLimit)
  {
    this.low = low;
    this.high = high;
    this.lowLimit = lowLimit;
    this.highLimit = highLimit;
  }

  public float getLow() { return low; }
  public float getHigh() { return high; }
  public float getLowLimit() { return lowLimit; }
  public float getHighLimit() { return highLimit; }
}
