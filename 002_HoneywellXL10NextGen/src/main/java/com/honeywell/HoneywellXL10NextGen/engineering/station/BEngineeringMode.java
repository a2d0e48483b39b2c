/*
 * Defines engineering mode as a BPiranhaMode subtype. Each of its lifecycle overrides (Initialize,
 * CleanUp, ChangeState) passes its arguments unchanged to the superclass, so all mode behaviour
 * comes from the base class. The class itself adds only its Baja Type registration and a static
 * modeIndex field that starts at 0.
 */
package com.honeywell.HoneywellXL10NextGen.engineering.station;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.common.station.BPiranhaMode;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaStateEnum;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEngineeringMode extends BPiranhaMode {

  public Type getType() {
    return TYPE;
  }

  /**
   * Sys.loadType registers this class with the Baja type system, and getType hands back that same
   * instance.
   */
  public static final Type TYPE = Sys.loadType(BEngineeringMode.class);
  public static int modeIndex = 0;

  @Override
  public void Initialize(BApplicationLogic applicationLogic, int nextModeIndex, BPiranhaModeEnum nextMode) throws Exception {
    super.Initialize(applicationLogic, nextModeIndex, nextMode);
  }

  @Override
  public void CleanUp(boolean deviceMissing, BLonSpyder lonSpyder) {
    super.CleanUp(deviceMissing, lonSpyder);
  }

  @Override
  public void ChangeState(BPiranhaStateEnum state) throws Exception {
    super.ChangeState(state);
  }
}
