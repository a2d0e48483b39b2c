/*
 * Frozen enum of four wall module sensor combinations with ordinals 0 to 3. Temp serves as DEFAULT
 * and as the member whose range the make factories search.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumWallModuleType extends BFrozenEnum
{

  public static final int TEMP = 0;
  public static final int TEMP_HUMIDITY = 1;
  public static final int TEMP_CO_2 = 2;
  public static final int TEMP_HUMIDITY_CO_2 = 3;

  /**
   * These instance fields are capitalized, unlike the lowercase instances in the sibling enums, so
   * code must refer to Temp, TempHumidity and so on.
   */
  public static final BEnumWallModuleType Temp = new BEnumWallModuleType(TEMP);
  public static final BEnumWallModuleType TempHumidity = new BEnumWallModuleType(TEMP_HUMIDITY);
  public static final BEnumWallModuleType TempCo2 = new BEnumWallModuleType(TEMP_CO_2);
  public static final BEnumWallModuleType TempHumidityCo2 = new BEnumWallModuleType(TEMP_HUMIDITY_CO_2);

  public static final Type TYPE = Sys.loadType(BEnumWallModuleType.class);
  public static final BEnumWallModuleType DEFAULT = Temp;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BEnumWallModuleType make(int ordinal)
  {
    // Example: make(3) returns TempHumidityCo2.
    return (BEnumWallModuleType) Temp.getRange().get(ordinal, false);
  }

  public static BEnumWallModuleType make(String tag)
  {
    return (BEnumWallModuleType) Temp.getRange().get(tag);
  }

  /**
   * Protected rather than private, but the class is final, so no subclass can call it.
   */
  protected BEnumWallModuleType(int ordinal)
  {
    super(ordinal);
  }

}
