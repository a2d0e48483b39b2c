/*
 * A frozen Baja enum of eight choices for a drop-down: a value from the wall module, a value from
 * the controller, a dynamic value, the wall module's temperature, CO2 or humidity, a sensor offset
 * value, and a time. They sit at ordinals 0 to 7, and ValueFromWallModule is the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumParameterTypeDrpDown extends BFrozenEnum
{

  /**
   * Each int constant is the ordinal of the matching instance below, numbered without gaps from 0
   * to 7.
   */
  public static final int VALUE_FROM_WALL_MODULE = 0;
  public static final int VALUE_FROM_CONTROLLER = 1;
  public static final int DYNAMIC_VALUE = 2;
  public static final int TEMPERATURE_FROM_WALL_MODULE = 3;
  public static final int CO2_FROM_WALL_MODULE = 4;
  public static final int HUMIDITY_FROM_WALL_MODULE = 5;
  public static final int SENSOR_OFFSET_VALUE = 6;
  public static final int TIME = 7;

  /**
   * Each instance is built from its own int constant, so make(4) returns CO2FromWallModule and
   * make(7) returns Time.
   */
  public static final BEnumParameterTypeDrpDown ValueFromWallModule = new BEnumParameterTypeDrpDown(VALUE_FROM_WALL_MODULE);
  public static final BEnumParameterTypeDrpDown ValueFromController = new BEnumParameterTypeDrpDown(VALUE_FROM_CONTROLLER);
  public static final BEnumParameterTypeDrpDown DynamicValue = new BEnumParameterTypeDrpDown(DYNAMIC_VALUE);
  public static final BEnumParameterTypeDrpDown TemperatureFromWallModule = new BEnumParameterTypeDrpDown(TEMPERATURE_FROM_WALL_MODULE);
  public static final BEnumParameterTypeDrpDown CO2FromWallModule = new BEnumParameterTypeDrpDown(CO2_FROM_WALL_MODULE);
  public static final BEnumParameterTypeDrpDown HumidityFromWallModule = new BEnumParameterTypeDrpDown(HUMIDITY_FROM_WALL_MODULE);
  public static final BEnumParameterTypeDrpDown SensorOffsetValue = new BEnumParameterTypeDrpDown(SENSOR_OFFSET_VALUE);
  public static final BEnumParameterTypeDrpDown Time = new BEnumParameterTypeDrpDown(TIME);

  /**
   * TYPE is declared after all eight instances, so static initialization has already built them
   * when the type is loaded.
   */
  public static final Type TYPE = Sys.loadType(BEnumParameterTypeDrpDown.class);
  public static final BEnumParameterTypeDrpDown DEFAULT = ValueFromWallModule;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BEnumParameterTypeDrpDown make(int ordinal)
  {
    // The lookup uses the range shared by every instance of this type, reached here through
    // ValueFromWallModule.
    return (BEnumParameterTypeDrpDown) ValueFromWallModule.getRange().get(ordinal, false);
  }

  public static BEnumParameterTypeDrpDown make(String tag)
  {
    return (BEnumParameterTypeDrpDown) ValueFromWallModule.getRange().get(tag);
  }

  private BEnumParameterTypeDrpDown(int ordinal)
  {
    super(ordinal);
  }

}
