/*
 * Adds to BIModulatingOutput a string default value for period, zero time and full time, plus a
 * float minimum and maximum for each of the three.
 */
package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIPwmMO extends BIModulatingOutput{
  
  public static final Type TYPE = Sys.loadType(BIPwmMO.class);

  public String getDefaultPeriodValue();
  public String getDefaultZeroTime();
  public String getDefaultFullTime();
  
  /**
   * Bounds are floats while defaults are strings, so a default must be parsed before comparing it
   * with its range.
   */
  public float getPeriodMinValue();
  public float getPeriodMaxValue();
  public float getZeroTimeMinValue();
  public float getZeroTimeMaxValue();
  public float getFullTimeMinValue();
  public float getFullTimeMaxValue();
}
