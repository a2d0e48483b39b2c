/*
 * Frozen enumeration of fan types, with ordinals 0 to 3 for none, two, three and five positions,
 * and none as the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFanTypeEnum extends BFrozenEnum
{

  public static final int FAN_NONE = 0;
  public static final int FAN_2_POS = 1;
  public static final int FAN_3_POS = 2;
  public static final int FAN_5_POS = 3;

  /**
   * The constructor is private, so these four constants are the only instances and can be compared
   * by identity.
   */
  public static final BFanTypeEnum Fan_NONE = new BFanTypeEnum(FAN_NONE);
  public static final BFanTypeEnum Fan_2POS = new BFanTypeEnum(FAN_2_POS);
  public static final BFanTypeEnum Fan_3POS = new BFanTypeEnum(FAN_3_POS);
  public static final BFanTypeEnum Fan_5POS = new BFanTypeEnum(FAN_5_POS);

  public static final Type TYPE = Sys.loadType(BFanTypeEnum.class);
  public static final BFanTypeEnum DEFAULT = Fan_NONE;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Resolves the ordinal through the enum range reached from any one constant, so it returns one
   * of the shared constants, never a new object.
   */
  public static BFanTypeEnum make(int ordinal)
  {
    return (BFanTypeEnum) Fan_NONE.getRange().get(ordinal, false);
  }

  /**
   * Looks up a constant by its tag in the same range.
   */
  public static BFanTypeEnum make(String tag)
  {
    return (BFanTypeEnum) Fan_NONE.getRange().get(tag);
  }

  private BFanTypeEnum(int ordinal)
  {
    super(ordinal);
  }

}
