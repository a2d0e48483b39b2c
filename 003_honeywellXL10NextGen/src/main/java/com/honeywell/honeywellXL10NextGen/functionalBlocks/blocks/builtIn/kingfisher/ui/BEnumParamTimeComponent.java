/*
 * A frozen Baja enum of six time components, TimeofDay, Hours, Minutes, Day, Month and Year, at
 * ordinals 0 to 5 in that order, with TimeofDay as the default.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumParamTimeComponent extends BFrozenEnum
{

  public static final int TIMEOF_DAY = 0;
  public static final int HOURS = 1;
  public static final int MINUTES = 2;
  public static final int DAY = 3;
  public static final int MONTH = 4;
  public static final int YEAR = 5;

  /**
   * Ordinals come from the int constants above, so renumbering them changes which instance an int
   * maps to; for example, ordinal 4 is Month.
   */
  public static final BEnumParamTimeComponent TimeofDay = new BEnumParamTimeComponent(TIMEOF_DAY);
  public static final BEnumParamTimeComponent Hours = new BEnumParamTimeComponent(HOURS);
  public static final BEnumParamTimeComponent Minutes = new BEnumParamTimeComponent(MINUTES);
  public static final BEnumParamTimeComponent Day = new BEnumParamTimeComponent(DAY);
  public static final BEnumParamTimeComponent Month = new BEnumParamTimeComponent(MONTH);
  public static final BEnumParamTimeComponent Year = new BEnumParamTimeComponent(YEAR);

  /**
   * TYPE is loaded after all six instances are built, and DEFAULT points to an existing instance
   * instead of making a new one.
   */
  public static final Type TYPE = Sys.loadType(BEnumParamTimeComponent.class);
  public static final BEnumParamTimeComponent DEFAULT = TimeofDay;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BEnumParamTimeComponent make(int ordinal)
  {
    // Every instance shares one range, and TimeofDay only serves to reach it; for example, make(3)
    // returns Day.
    return (BEnumParamTimeComponent) TimeofDay.getRange().get(ordinal, false);
  }

  public static BEnumParamTimeComponent make(String tag)
  {
    return (BEnumParamTimeComponent) TimeofDay.getRange().get(tag);
  }

  private BEnumParamTimeComponent(int ordinal)
  {
    super(ordinal);
  }

}
