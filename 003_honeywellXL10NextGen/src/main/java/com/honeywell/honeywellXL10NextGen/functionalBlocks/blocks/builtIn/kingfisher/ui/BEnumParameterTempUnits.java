/*
 * A frozen Baja enum of two temperature units, Fahrenheit at ordinal 0 and Celsius at ordinal 1,
 * with Fahrenheit as the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumParameterTempUnits extends BFrozenEnum
{

  public static final int FAHRENHEIT = 0;
  public static final int CELSIUS = 1;

  public static final BEnumParameterTempUnits Fahrenheit = new BEnumParameterTempUnits(FAHRENHEIT);
  public static final BEnumParameterTempUnits Celsius = new BEnumParameterTempUnits(CELSIUS);

  public static final Type TYPE = Sys.loadType(BEnumParameterTempUnits.class);
  public static final BEnumParameterTempUnits DEFAULT = Fahrenheit;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BEnumParameterTempUnits make(int ordinal)
  {
    // make(1) returns Celsius. The range reached through Fahrenheit is the same one that every
    // instance of this type holds.
    return (BEnumParameterTempUnits) Fahrenheit.getRange().get(ordinal, false);
  }

  public static BEnumParameterTempUnits make(String tag)
  {
    return (BEnumParameterTempUnits) Fahrenheit.getRange().get(tag);
  }

  /**
   * The constructor is private, so the two constants are the only instances.
   */
  private BEnumParameterTempUnits(int ordinal)
  {
    super(ordinal);
  }

}
