/*
 * Frozen enumeration choosing an absolute or a relative set point, with ordinals 0 and 1 and
 * absolute as the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumAbsoluteRelativeTypes extends BFrozenEnum
{

  public static final int ABSOLUTE = 0;
  public static final int RELATIVE = 1;

  /**
   * The constructor is private, so these two constants are the only instances.
   */
  public static final BEnumAbsoluteRelativeTypes Absolute = new BEnumAbsoluteRelativeTypes(ABSOLUTE);
  public static final BEnumAbsoluteRelativeTypes Relative = new BEnumAbsoluteRelativeTypes(RELATIVE);

  public static final Type TYPE = Sys.loadType(BEnumAbsoluteRelativeTypes.class);
  public static final BEnumAbsoluteRelativeTypes DEFAULT = Absolute;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Resolves the ordinal through the range reached from Absolute, returning one of the two shared
   * constants rather than a new object.
   */
  public static BEnumAbsoluteRelativeTypes make(int ordinal)
  {
    return (BEnumAbsoluteRelativeTypes) Absolute.getRange().get(ordinal, false);
  }

  /**
   * Looks up a constant by its tag in the same range.
   */
  public static BEnumAbsoluteRelativeTypes make(String tag)
  {
    return (BEnumAbsoluteRelativeTypes) Absolute.getRange().get(tag);
  }

  private BEnumAbsoluteRelativeTypes(int ordinal)
  {
    super(ordinal);
  }

}
