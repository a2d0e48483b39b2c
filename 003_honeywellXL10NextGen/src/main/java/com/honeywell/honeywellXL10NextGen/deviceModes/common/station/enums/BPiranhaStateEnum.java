package com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The state of a device in its mode. Ordinal 3 (one step of a paused simulation) is checked by the
 * mode threads but named by no caller.
 */
public final class BPiranhaStateEnum extends BFrozenEnum
{
  private BPiranhaStateEnum(int ordinal)
  {
    super(ordinal);
  }

  public final static BPiranhaStateEnum Started = new BPiranhaStateEnum(0);
  public final static BPiranhaStateEnum Stopped = new BPiranhaStateEnum(1);
  public final static BPiranhaStateEnum Paused = new BPiranhaStateEnum(2);
  public final static BPiranhaStateEnum PointsChanged = new BPiranhaStateEnum(4);

  public static final Type TYPE = Sys.loadType(BPiranhaStateEnum.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }
}
