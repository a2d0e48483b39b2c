/*
 * Defines a frozen Niagara enumeration of coarse timer values: each int constant gives an ordinal,
 * a matching static instance wraps it, and the make methods look instances up through the enum
 * range. Several names share one ordinal, such as the two-second pair at 2 and three entries at 5.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
* CoarseTimerEnum
*/
public class BKFCoarseTimerEnum
  extends BFrozenEnum
{


  /**
   * Most duration-named ordinals equal seconds divided by two plus one: 30 seconds gives 16, one
   * minute gives 31 and five minutes gives 151.
   */
  public static final int CT_TWO_SECONDS = 2;
  public static final int CT_SAVING_SCHEDULE = 3;
  public static final int CT_SETPOINT_TIMEOUT = 5;
  public static final int CT_DEFAULT_TIMEOUT = 24;
  public static final int CT_BACKLIGHT_TIMEOUT = 5;
  public static final int CT_2_SECONDS = 2;
  public static final int CT_4_SECONDS = 3;
  public static final int CT_6_SECONDS = 4;
  public static final int CT_8_SECONDS = 5;
  public static final int CT_10_SECONDS = 6;
  public static final int CT_20_SECONDS = 11;
  public static final int CT_30_SECONDS = 16;
  public static final int CT_1_MINUTES  = 31;
  public static final int CT_2_MINUTES  = 61;
  public static final int CT_5_MINUTES  = 151;
  public static final int CT_8P_5_MINUTES = 255;
  /**
   * These are the only instances, since the constructor is private; Ct_TWO_SECONDS also serves as
   * the entry point to the shared range in both make methods.
   */
  public static final BKFCoarseTimerEnum
    Ct_TWO_SECONDS = new BKFCoarseTimerEnum(CT_TWO_SECONDS),
    Ct_SAVING_SCHEDULE = new BKFCoarseTimerEnum(CT_SAVING_SCHEDULE),
    Ct_SETPOINT_TIMEOUT = new BKFCoarseTimerEnum(CT_SETPOINT_TIMEOUT),
    Ct_DEFAULT_TIMEOUT = new BKFCoarseTimerEnum(CT_DEFAULT_TIMEOUT),
    Ct_BACKLIGHT_TIMEOUT = new BKFCoarseTimerEnum(CT_BACKLIGHT_TIMEOUT),
    Ct_2_SECONDS = new BKFCoarseTimerEnum(CT_2_SECONDS),
    Ct_4_SECONDS = new BKFCoarseTimerEnum(CT_4_SECONDS),
    Ct_6_SECONDS = new BKFCoarseTimerEnum(CT_6_SECONDS),
    Ct_8_SECONDS = new BKFCoarseTimerEnum(CT_8_SECONDS),
    Ct_10_SECONDS = new BKFCoarseTimerEnum(CT_10_SECONDS),
    Ct_20_SECONDS = new BKFCoarseTimerEnum(CT_20_SECONDS),
    Ct_30_SECONDS = new BKFCoarseTimerEnum(CT_30_SECONDS),
    Ct_1_MINUTES = new BKFCoarseTimerEnum(CT_1_MINUTES),
    Ct_2_MINUTES = new BKFCoarseTimerEnum(CT_2_MINUTES),
    Ct_5_MINUTES = new BKFCoarseTimerEnum(CT_5_MINUTES),
    Ct_8p5_MINUTES = new BKFCoarseTimerEnum(CT_8P_5_MINUTES);
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKFCoarseTimerEnum.class);


  
  public static BKFCoarseTimerEnum make(int ordinal)
  {
    // Looks up the instance for an ordinal in the range common to all values.
    return (BKFCoarseTimerEnum)Ct_TWO_SECONDS.getRange().get(ordinal, false);
  }

  public static BKFCoarseTimerEnum make(String string)
  {
    // Resolves a tag name to its instance through the same range.
    return (BKFCoarseTimerEnum)Ct_TWO_SECONDS.getRange().get(string);
  }

  private BKFCoarseTimerEnum(int ordinal) { super(ordinal); }
}
