/*
 * Frozen Baja enum of six field purposes with ordinals 0 to 5. The constructor is private, so the
 * six constants are its only instances, and both make methods look them up through the range
 * shared by all of them.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw.ti;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a field of a Sylk device's interface is used for. A field without a purpose facet is
 * "others" (ordinal 3).
 */
public final class BSylkTIFieldPurposeEnum extends BFrozenEnum
{
  private BSylkTIFieldPurposeEnum(int ordinal)
  {
    super(ordinal);
  }

  public static final int MODULATING_INPUT = 0;
  public static final int MODULATING_OUTPUT = 1;
  public static final int CALIBRATION = 2;
  public static final int OTHERS = 3;
  public static final int DIAGNOSTICS = 4;
  public static final int IGNORE = 5;

  public static final BSylkTIFieldPurposeEnum modulatingInput = new BSylkTIFieldPurposeEnum(MODULATING_INPUT);
  public static final BSylkTIFieldPurposeEnum modulatingOutput = new BSylkTIFieldPurposeEnum(MODULATING_OUTPUT);
  public static final BSylkTIFieldPurposeEnum calibration = new BSylkTIFieldPurposeEnum(CALIBRATION);
  public static final BSylkTIFieldPurposeEnum others = new BSylkTIFieldPurposeEnum(OTHERS);
  public static final BSylkTIFieldPurposeEnum diagnostics = new BSylkTIFieldPurposeEnum(DIAGNOSTICS);
  public static final BSylkTIFieldPurposeEnum ignore = new BSylkTIFieldPurposeEnum(IGNORE);

  public static final Type TYPE = Sys.loadType(BSylkTIFieldPurposeEnum.class);

  public final Type getType() { return TYPE; }

  public static final BSylkTIFieldPurposeEnum make(int ordinal)
  {
    // Any constant's range would serve here, because the six constants share one range; others is
    // only used as a handle to it. The found value is cast back to this enum.
    return (BSylkTIFieldPurposeEnum)others.getRange().get(ordinal, false);
  }

  public static final BSylkTIFieldPurposeEnum make(String tag)
  {
    return (BSylkTIFieldPurposeEnum)others.getRange().get(tag);
  }

  /**
   * DEFAULT is the same instance as others, so an identity comparison against either gives the
   * same answer.
   */
  public static final BSylkTIFieldPurposeEnum DEFAULT = others;
}
