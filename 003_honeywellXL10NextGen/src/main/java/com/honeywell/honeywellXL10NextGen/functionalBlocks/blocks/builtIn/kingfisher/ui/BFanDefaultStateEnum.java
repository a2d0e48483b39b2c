/*
 * Frozen enum of fan default states with ordinals 1 through 6. The make factories resolve values
 * through the range of Off, which holds ordinal 1.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFanDefaultStateEnum extends BFrozenEnum
{

  /**
   * No ordinal 0 is defined, so numbering starts at FAN_OFF.
   */
  public static final int FAN_OFF = 1;
  public static final int FAN_ON = 2;
  public static final int FAN_AUTO = 3;
  public static final int FAN_LOW = 4;
  public static final int FAN_MEDIUM = 5;
  public static final int FAN_HIGH = 6;

  /**
   * Declared above the instances, which Java allows. Static fields still initialize in declaration
   * order, so On is created before Off even though Off has the lower ordinal.
   */
  private BFanDefaultStateEnum(int ordinal)
  {
    super(ordinal);
  }

  public final static BFanDefaultStateEnum On = new BFanDefaultStateEnum(FAN_ON);
  public final static BFanDefaultStateEnum Off = new BFanDefaultStateEnum(FAN_OFF);
  public final static BFanDefaultStateEnum Auto = new BFanDefaultStateEnum(FAN_AUTO);
  public final static BFanDefaultStateEnum Low = new BFanDefaultStateEnum(FAN_LOW);
  public final static BFanDefaultStateEnum Medium = new BFanDefaultStateEnum(FAN_MEDIUM);
  public final static BFanDefaultStateEnum High = new BFanDefaultStateEnum(FAN_HIGH);

  public static final Type TYPE = Sys.loadType(BFanDefaultStateEnum.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static BFanDefaultStateEnum make(int ordinal)
  {
    // Example: make(5) returns Medium.
    return (BFanDefaultStateEnum) Off.getRange().get(ordinal, false);
  }

  public static BFanDefaultStateEnum make(String tag)
  {
    return (BFanDefaultStateEnum) Off.getRange().get(tag);
  }
}
