/*
 * Defines a frozen Niagara enum of wall module addresses with ordinals 1 through 15, one shared
 * instance per address. Callers get instances either from the static fields or through the two
 * make factories. The factories look values up in the enum range instead of creating objects, so
 * two references to the same address are the same instance.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumWallModuleAddress extends BFrozenEnum
{

  /**
   * Ordinals start at 1; no constant in this class has ordinal 0.
   */
  public static final int ONE = 1;
  public static final int TWO = 2;
  public static final int THREE = 3;
  public static final int FOUR = 4;
  public static final int FIVE = 5;
  public static final int SIX = 6;
  public static final int SEVEN = 7;
  public static final int EIGHT = 8;
  public static final int NINE = 9;
  public static final int TEN = 10;
  public static final int ELEVEN = 11;
  public static final int TWELVE = 12;
  public static final int THIRTEEN = 13;
  public static final int FOURTEEN = 14;
  public static final int FIFTEEN = 15;

  /**
   * Each instance is built once here from its matching int constant, and the private constructor
   * keeps the set fixed at these fifteen.
   */
  public static final BEnumWallModuleAddress one = new BEnumWallModuleAddress(ONE);
  public static final BEnumWallModuleAddress two = new BEnumWallModuleAddress(TWO);
  public static final BEnumWallModuleAddress three = new BEnumWallModuleAddress(THREE);
  public static final BEnumWallModuleAddress four = new BEnumWallModuleAddress(FOUR);
  public static final BEnumWallModuleAddress five = new BEnumWallModuleAddress(FIVE);
  public static final BEnumWallModuleAddress six = new BEnumWallModuleAddress(SIX);
  public static final BEnumWallModuleAddress seven = new BEnumWallModuleAddress(SEVEN);
  public static final BEnumWallModuleAddress eight = new BEnumWallModuleAddress(EIGHT);
  public static final BEnumWallModuleAddress nine = new BEnumWallModuleAddress(NINE);
  public static final BEnumWallModuleAddress ten = new BEnumWallModuleAddress(TEN);
  public static final BEnumWallModuleAddress eleven = new BEnumWallModuleAddress(ELEVEN);
  public static final BEnumWallModuleAddress twelve = new BEnumWallModuleAddress(TWELVE);
  public static final BEnumWallModuleAddress thirteen = new BEnumWallModuleAddress(THIRTEEN);
  public static final BEnumWallModuleAddress fourteen = new BEnumWallModuleAddress(FOURTEEN);
  public static final BEnumWallModuleAddress fifteen = new BEnumWallModuleAddress(FIFTEEN);

  public static final Type TYPE = Sys.loadType(BEnumWallModuleAddress.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Resolves an ordinal through the range reachable from any member, here one; for example make(7)
   * yields the same object as the seven field.
   */
  public static BEnumWallModuleAddress make(int ordinal)
  {
    return (BEnumWallModuleAddress) one.getRange().get(ordinal, false);
  }

  /**
   * Looks the value up by its tag name in the same range instead of by number.
   */
  public static BEnumWallModuleAddress make(String tag)
  {
    return (BEnumWallModuleAddress) one.getRange().get(tag);
  }

  private BEnumWallModuleAddress(int ordinal)
  {
    super(ordinal);
  }

}
