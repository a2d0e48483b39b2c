/*
 * Frozen enumeration of set point types; it holds a single constant, numerical, with ordinal 0,
 * which is also the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumSetPointTypes extends BFrozenEnum
{

  public static final int NUMERICAL = 0;

  public static final BEnumSetPointTypes Numerical = new BEnumSetPointTypes(NUMERICAL);

  public static final Type TYPE = Sys.loadType(BEnumSetPointTypes.class);
  public static final BEnumSetPointTypes DEFAULT = Numerical;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Resolves the ordinal through the range reached from Numerical, so it returns the shared
   * constant.
   */
  public static BEnumSetPointTypes make(int ordinal)
  {
    return (BEnumSetPointTypes) Numerical.getRange().get(ordinal, false);
  }

  /**
   * Looks up the constant by its tag in the same range.
   */
  public static BEnumSetPointTypes make(String tag)
  {
    return (BEnumSetPointTypes) Numerical.getRange().get(tag);
  }

  private BEnumSetPointTypes(int ordinal)
  {
    super(ordinal);
  }

}
