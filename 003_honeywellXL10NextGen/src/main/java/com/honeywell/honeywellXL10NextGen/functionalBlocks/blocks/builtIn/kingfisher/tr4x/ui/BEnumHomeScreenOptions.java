/*
 * Frozen enumeration of home screen options; it holds a single constant, temperature, with ordinal
 * 0, which is also the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumHomeScreenOptions extends BFrozenEnum
{

  public static final int TEMP = 0;

  public static final BEnumHomeScreenOptions Temp = new BEnumHomeScreenOptions(TEMP);

  public static final Type TYPE = Sys.loadType(BEnumHomeScreenOptions.class);
  public static final BEnumHomeScreenOptions DEFAULT = Temp;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Resolves the ordinal through the range reached from Temp, so it returns the shared constant.
   */
  public static BEnumHomeScreenOptions make(int ordinal)
  {
    return (BEnumHomeScreenOptions) Temp.getRange().get(ordinal, false);
  }

  /**
   * Looks up the constant by its tag in the same range.
   */
  public static BEnumHomeScreenOptions make(String tag)
  {
    return (BEnumHomeScreenOptions) Temp.getRange().get(tag);
  }

  private BEnumHomeScreenOptions(int ordinal)
  {
    super(ordinal);
  }

}
