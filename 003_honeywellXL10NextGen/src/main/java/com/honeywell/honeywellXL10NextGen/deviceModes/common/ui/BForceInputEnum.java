/*
 * A frozen enum with ten fixed ways to force an input point, ordinals 0 to 9, each created once as
 * a constant below; getType returns the type registered for the class.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The way an input point's value is forced: released (auto), overridden, set, or driven by a
 * continuous wave in simulation.
 */
public final class BForceInputEnum extends BFrozenEnum
{
  /**
   * Private, so these ten constants are the only instances and comparing them with == is enough.
   */
  private BForceInputEnum(int ordinal)
  {
    super(ordinal);
  }

  public final static BForceInputEnum Auto = new BForceInputEnum(0);
  public final static BForceInputEnum Override = new BForceInputEnum(1);
  public final static BForceInputEnum EmergencyAuto = new BForceInputEnum(2);
  public final static BForceInputEnum EmergencyOverride = new BForceInputEnum(3);
  public final static BForceInputEnum Set = new BForceInputEnum(4);
  public final static BForceInputEnum ClearSetVal = new BForceInputEnum(5);
  public final static BForceInputEnum Sine = new BForceInputEnum(6);
  public final static BForceInputEnum Cosine = new BForceInputEnum(7);
  public final static BForceInputEnum Range = new BForceInputEnum(8);
  public final static BForceInputEnum ClearContinuousVal = new BForceInputEnum(9);

  /**
   * Loaded once per class; getType must return this object so the type system resolves the enum's
   * fixed range.
   */
  public static final Type TYPE = Sys.loadType(BForceInputEnum.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }
}
