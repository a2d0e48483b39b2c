/*
 * Frozen Baja enum of four schedule choices with ordinals 0 to 3, eight day being the default;
 * each constant is a single shared instance, and both make methods look it up through the range of
 * the type, so callers can compare constants by identity or by ordinal.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumScheduleType extends BFrozenEnum
{

  /**
   * Each int code becomes the ordinal of the instance built from it below.
   */
  public static final int EIGHT_DAY_SCHEDULE = 0;
  public static final int SEVEN_DAY_SCHEDULE = 1;
  public static final int THREE_DAY_SCHEDULE = 2;
  public static final int TWO_DAY_SCHEDULE = 3;

  public static final BEnumScheduleType EightDaySchedule = new BEnumScheduleType(EIGHT_DAY_SCHEDULE);
  public static final BEnumScheduleType SevenDaySchedule = new BEnumScheduleType(SEVEN_DAY_SCHEDULE);
  public static final BEnumScheduleType ThreeDaySchedule = new BEnumScheduleType(THREE_DAY_SCHEDULE);
  public static final BEnumScheduleType TwoDaySchedule = new BEnumScheduleType(TWO_DAY_SCHEDULE);

  public static final Type TYPE = Sys.loadType(BEnumScheduleType.class);
  /**
   * DEFAULT is the eight day object itself, not a new one, so identity checks against either
   * succeed.
   */
  public static final BEnumScheduleType DEFAULT = EightDaySchedule;

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BEnumScheduleType make(int ordinal)
  {
    // The lookup goes through the range taken from the eight day constant, which holds all four
    // values.
    return (BEnumScheduleType) EightDaySchedule.getRange().get(ordinal, false);
  }

  public static BEnumScheduleType make(String tag)
  {
    return (BEnumScheduleType) EightDaySchedule.getRange().get(tag);
  }

  private BEnumScheduleType(int ordinal)
  {
    super(ordinal);
  }

}
