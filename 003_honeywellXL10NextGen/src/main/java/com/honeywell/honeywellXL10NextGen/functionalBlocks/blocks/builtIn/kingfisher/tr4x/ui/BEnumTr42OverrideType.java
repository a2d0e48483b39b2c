/*
 * Frozen enumeration of override types; it holds a single constant, three hours, with ordinal 0,
 * which is also the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumTr42OverrideType extends BFrozenEnum
{

  public static final int THREE_HOURS = 0;

  public static final BEnumTr42OverrideType threeHours = new BEnumTr42OverrideType(THREE_HOURS);

  public static final Type TYPE = Sys.loadType(BEnumTr42OverrideType.class);
  public static final BEnumTr42OverrideType DEFAULT = threeHours;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Resolves the ordinal through the range reached from threeHours, so it returns the shared
   * constant.
   */
  public static BEnumTr42OverrideType make(int ordinal)
  {
    return (BEnumTr42OverrideType) threeHours.getRange().get(ordinal, false);
  }

  /**
   * Looks up the constant by its tag in the same range.
   */
  public static BEnumTr42OverrideType make(String tag)
  {
    return (BEnumTr42OverrideType) threeHours.getRange().get(tag);
  }

  private BEnumTr42OverrideType(int ordinal)
  {
    super(ordinal);
  }

}
