/*
 * Declares a Niagara interface for a device's operating mode and state. It keeps a requested and
 * an effective value for both mode and state, along with an error-status string and a mode object.
 * Action methods apply mode and state changes, and a flag marks whether a mode change is in
 * progress. Both sync jobs in this document cast their device to this interface and refuse to sync
 * unless isCurrentModeEngineering returns true.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BPiranhaMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface IDeviceMode extends BInterface {

    /**
     * Sys.loadType registers this interface so Niagara can resolve it by reflection.
     */
    public static final Type TYPE = Sys.loadType(IDeviceMode.class);

    public BPiranhaModeEnum getEffectiveMode();

    public void setEffectiveMode(BPiranhaModeEnum piranhaMode);

    public BPiranhaStateEnum getEffectiveState();

    public void setEffectiveState(BPiranhaStateEnum piranhaState);

    public BPiranhaStateEnum getRequestedState();

    public void setRequestedState(BPiranhaStateEnum piranhaState);

    public BPiranhaModeEnum getRequestedMode();

    public void setRequestedMode(BPiranhaModeEnum piranhaMode);

    /**
     *
     * @return Returns the sErrorStatus.
     */
    public String getSErrorStatus();

    /**
     *
     * @param errorStatus the sErrorStatus to set.
     */
    public void setSErrorStatus(String errorStatus);

    /**
     * @return the piranha mode object
     */
    public BPiranhaMode getObjPiranhaMode();

    /**
     * @param piranhaMode the piranha mode object to set
     */
    public void setObjPiranhaMode(BPiranhaMode piranhaMode);

    public void modeChangeAction(BPiranhaModeEnum piranhaMode);

    public void stateChangeAction(BPiranhaStateEnum piranhaState);

    /**
     * Both sync jobs throw a localized exception when this returns false, before they change
     * anything on the device.
     */
    public boolean isCurrentModeEngineering();
    
    /**
     * Paired with setModeChangeInProgress, so callers can read whether a mode change is still
     * running.
     */
    public boolean getModeChangeInProgress();
    
    public void setModeChangeInProgress(boolean value);
}
