/*
 * Frozen enum listing fifteen wall module models with ordinals 0 through 14, each a single shared
 * instance. DEFAULT points at tr23h, the ordinal 0 entry. Both make factories resolve values
 * through the enum range of tr23h, so they return these same instances.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumWallModuleModel extends BFrozenEnum
{

  /**
   * Ordinals run without gaps from 0 to 14 and match the order of the instance fields below.
   */
  public static final int TR_23H = 0;
  public static final int TR_40 = 1;
  public static final int TR_40H = 2;
  /**
   * The int constants spell CO2 as CO_2 while the instance fields use co2, but both name the same
   * ordinal; for example TR_40CO_2 is 3 and tr40co2 holds ordinal 3.
   */
  public static final int TR_40CO_2 =3;
  public static final int TR_40HCO_2 = 4;
  public static final int TR_42 = 5;
  public static final int TR_42H = 6;
  public static final int TR_42CO_2 = 7;
  public static final int TR_42HCO_2 = 8;
  public static final int TR_70 = 9;
  public static final int TR_70H = 10;
  public static final int TR_71 = 11;
  public static final int TR_71H = 12;
  public static final int TR_75 = 13;
  public static final int TR_75H = 14;

  public static final BEnumWallModuleModel tr23h = new BEnumWallModuleModel(TR_23H);
  public static final BEnumWallModuleModel tr40 = new BEnumWallModuleModel(TR_40);
  public static final BEnumWallModuleModel tr40h = new BEnumWallModuleModel(TR_40H);
  public static final BEnumWallModuleModel tr40co2 = new BEnumWallModuleModel(TR_40CO_2);
  public static final BEnumWallModuleModel tr40hco2 = new BEnumWallModuleModel(TR_40HCO_2);
  public static final BEnumWallModuleModel tr42 = new BEnumWallModuleModel(TR_42);
  public static final BEnumWallModuleModel tr42h = new BEnumWallModuleModel(TR_42H);
  public static final BEnumWallModuleModel tr42co2 = new BEnumWallModuleModel(TR_42CO_2);
  public static final BEnumWallModuleModel tr42hco2 = new BEnumWallModuleModel(TR_42HCO_2);
  public static final BEnumWallModuleModel tr70 = new BEnumWallModuleModel(TR_70);
  public static final BEnumWallModuleModel tr70h = new BEnumWallModuleModel(TR_70H);
  public static final BEnumWallModuleModel tr71 = new BEnumWallModuleModel(TR_71);
  public static final BEnumWallModuleModel tr71h = new BEnumWallModuleModel(TR_71H);
  public static final BEnumWallModuleModel tr75 = new BEnumWallModuleModel(TR_75);
  public static final BEnumWallModuleModel tr75h = new BEnumWallModuleModel(TR_75H);

  public static final Type TYPE = Sys.loadType(BEnumWallModuleModel.class);
  /**
   * An alias rather than a separate instance, so DEFAULT == tr23h holds.
   */
  public static final BEnumWallModuleModel DEFAULT = tr23h;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Example: make(4) searches tr23h's range and returns tr40hco2, the same object as that static
   * field.
   */
  public static BEnumWallModuleModel make(int ordinal)
  {
    return (BEnumWallModuleModel) tr23h.getRange().get(ordinal, false);
  }

  public static BEnumWallModuleModel make(String tag)
  {
    // Looks the value up by tag name in the same range.
    return (BEnumWallModuleModel) tr23h.getRange().get(tag);
  }

  /**
   * Private, so no models beyond these fifteen can be created outside this class.
   */
  private BEnumWallModuleModel(int ordinal)
  {
    super(ordinal);
  }

}
