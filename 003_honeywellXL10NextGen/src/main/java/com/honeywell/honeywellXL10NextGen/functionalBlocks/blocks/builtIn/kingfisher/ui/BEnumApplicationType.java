/*
 * A frozen Baja enum with two fixed values, Standard and Custom, whose ordinals are the int
 * constants 0 and 1. Standard is the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumApplicationType extends BFrozenEnum
{

  public static final int STANDARD = 0;
  public static final int CUSTOM = 1;

  public static final BEnumApplicationType Standard = new BEnumApplicationType(STANDARD);
  public static final BEnumApplicationType Custom = new BEnumApplicationType(CUSTOM);

  public static final Type TYPE = Sys.loadType(BEnumApplicationType.class);
  public static final BEnumApplicationType DEFAULT = Standard;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BEnumApplicationType make(int ordinal)
  {
    // Looks up the ordinal in the range that every instance of this type shares, so make(1)
    // returns Custom.
    return (BEnumApplicationType) Standard.getRange().get(ordinal, false);
  }

  public static BEnumApplicationType make(String tag)
  {
    // Looks up the tag in the same range that the ordinal form uses.
    return (BEnumApplicationType) Standard.getRange().get(tag);
  }

  private BEnumApplicationType(int ordinal)
  {
    super(ordinal);
  }

}
