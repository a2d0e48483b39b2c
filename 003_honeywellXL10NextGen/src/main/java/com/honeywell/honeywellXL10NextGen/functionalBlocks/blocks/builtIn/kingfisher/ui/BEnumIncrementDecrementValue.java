/*
 * A frozen Baja enum with one value, One, at ordinal 0, which is also the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumIncrementDecrementValue extends BFrozenEnum
{

  public static final int ONE = 0;

  public static final BEnumIncrementDecrementValue One = new BEnumIncrementDecrementValue(ONE);

  public static final Type TYPE = Sys.loadType(BEnumIncrementDecrementValue.class);
  public static final BEnumIncrementDecrementValue DEFAULT = One;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BEnumIncrementDecrementValue make(int ordinal)
  {
    // The range holds only ordinal 0, so make(0) is the only lookup that can yield One.
    return (BEnumIncrementDecrementValue) One.getRange().get(ordinal, false);
  }

  public static BEnumIncrementDecrementValue make(String tag)
  {
    return (BEnumIncrementDecrementValue) One.getRange().get(tag);
  }

  /**
   * The constructor is private, so the One constant is the only instance of this type.
   */
  private BEnumIncrementDecrementValue(int ordinal)
  {
    super(ordinal);
  }

}
