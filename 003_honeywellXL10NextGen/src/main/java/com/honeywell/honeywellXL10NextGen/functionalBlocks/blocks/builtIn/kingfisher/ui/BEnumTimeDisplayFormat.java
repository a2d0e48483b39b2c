/*
 * Frozen Baja enum choosing a twelve hour (ordinal 0, the default) or twenty four hour (ordinal 1)
 * time display; make turns a stored ordinal or tag back into the shared instance.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumTimeDisplayFormat extends BFrozenEnum
{

  public static final int TWELVE_HOUR = 0;
  public static final int TWENTY_FOUR_HOUR = 1;

  public static final BEnumTimeDisplayFormat TwelveHour = new BEnumTimeDisplayFormat(TWELVE_HOUR);
  public static final BEnumTimeDisplayFormat TwentyFourHour = new BEnumTimeDisplayFormat(TWENTY_FOUR_HOUR);

  public static final Type TYPE = Sys.loadType(BEnumTimeDisplayFormat.class);
  /**
   * DEFAULT is the same object as TwelveHour, so identity checks against either succeed.
   */
  public static final BEnumTimeDisplayFormat DEFAULT = TwelveHour;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BEnumTimeDisplayFormat make(int ordinal)
  {
    return (BEnumTimeDisplayFormat) TwelveHour.getRange().get(ordinal, false);
  }

  public static BEnumTimeDisplayFormat make(String tag)
  {
    // The tag is looked up in the range shared by both constants of this type.
    return (BEnumTimeDisplayFormat) TwelveHour.getRange().get(tag);
  }

  private BEnumTimeDisplayFormat(int ordinal)
  {
    super(ordinal);
  }

}
