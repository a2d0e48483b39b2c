/*
 * Frozen Niagara enum with four constants at ordinals 0 to 3; the private constructor keeps any
 * other class from adding values, and TYPE registers the class with the Niagara type system so
 * getType can return it.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The mode of a device: engineering, online debugging, monitoring (not supported) or simulation.
 */
public final class BPiranhaModeEnum extends BFrozenEnum
{
  private BPiranhaModeEnum(int ordinal)
  {
    super(ordinal);
  }

  public final static BPiranhaModeEnum EngineeringMode = new BPiranhaModeEnum(0);
  public final static BPiranhaModeEnum OnlineDebuggingMode = new BPiranhaModeEnum(1);
  public final static BPiranhaModeEnum MonitoringMode = new BPiranhaModeEnum(2);
  public final static BPiranhaModeEnum SimulationMode = new BPiranhaModeEnum(3);

  public static final Type TYPE = Sys.loadType(BPiranhaModeEnum.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }
}
