package com.honeywell.honeywellXL10NextGen.networkInterface.units;

/**
 * A point of a linearization table: the value (in the unit of the point) and the counts the
 * controller reads in and gives out for it.
 */
public class LinearizationData
{
  private final float userIn;
  private final float actualValue;
  private final int countsIn;
  private final int countsOut;

  public LinearizationData(float actualValue, int countsIn, int countsOut)
  {
    this(actualValue, actualValue, countsIn, countsOut);
  }

  /** A point of a user table: the input value, the output value and their counts. */
  public LinearizationData(float userIn, float userOut, int countsIn, int countsOut)
  {
    this.userIn = userIn;
    this.actualValue = userOut;
    this.countsIn = countsIn;
    this.countsOut = countsOut;
  }

  public float getUserIn() { return userIn; }
  public float getActualValue() { return actualValue; }
  public int getCountsIn() { return countsIn; }
  public int getCountsOut() { return countsOut; }
}
