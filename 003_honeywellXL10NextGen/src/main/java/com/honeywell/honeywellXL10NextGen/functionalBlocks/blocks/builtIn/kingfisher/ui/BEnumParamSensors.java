/*
 * A frozen Baja enum of three sensor kinds, Temperature, Co2 and Humidity, at ordinals 0 to 2,
 * with Temperature as the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumParamSensors extends BFrozenEnum
{

  public static final int TEMPERATURE = 0;
  public static final int CO2 = 1;
  public static final int HUMIDITY = 2;

  /**
   * Each instance takes the matching int constant as its ordinal, so an int constant and its
   * instance can be swapped for each other through make.
   */
  public static final BEnumParamSensors Temperature = new BEnumParamSensors(TEMPERATURE);
  public static final BEnumParamSensors Co2 = new BEnumParamSensors(CO2);
  public static final BEnumParamSensors Humidity = new BEnumParamSensors(HUMIDITY);

  public static final Type TYPE = Sys.loadType(BEnumParamSensors.class);
  public static final BEnumParamSensors DEFAULT = Temperature;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BEnumParamSensors make(int ordinal)
  {
    // For example, make(2) returns Humidity, since HUMIDITY is 2.
    return (BEnumParamSensors) Temperature.getRange().get(ordinal, false);
  }

  public static BEnumParamSensors make(String tag)
  {
    return (BEnumParamSensors) Temperature.getRange().get(tag);
  }

  private BEnumParamSensors(int ordinal)
  {
    super(ordinal);
  }

}
