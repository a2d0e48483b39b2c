/*
 * Describes one terminal as immutable data: display name, pin number, IO type with a numeric type
 * value, five PVIDs, and an optional widget id that the nine-argument constructor leaves null.
 * Equality and hashing use only pin number, pin type and display name. Two pins that differ only
 * in PVIDs, type value or widget id are therefore equal and collide as map or set keys.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

/**
 * A terminal of a Sylk IO device (or an on-board terminal shown like one): its name, number and
 * IO type, and the PVIDs the controller uses for its value, calibration, command, floating motor
 * command and sync trigger.
 */
public class SylkPin {

    public enum PinType {
        ANALOG_INPUT,
        DIGITAL_INPUT,
        ANALOG_OUTPUT,
        DIGITAL_OUTPUT
    }

    private final String displayName;
    private final int pinNo;
    private final PinType pinType;
    private final int pinTypeValue;
    private final int valuePvid;
    private final int calibrationPvid;
    private final int commandPvid;
    private final int floatingMotorCmdPvid;
    private final int syncTriggerPvid;
    private final String pxWidgetId;

    public SylkPin(String displayName, int pinNo, PinType pinType, int pinTypeValue, int valuePvid,
            int calibrationPvid, int commandPvid, int floatingMotorCmdPvid, int syncTriggerPvid) {
        // Passes null as the widget id.
        this(displayName, pinNo, pinType, pinTypeValue, valuePvid, calibrationPvid, commandPvid,
                floatingMotorCmdPvid, syncTriggerPvid, null);
    }

    public SylkPin(String displayName, int pinNo, PinType pinType, int pinTypeValue, int valuePvid,
            int calibrationPvid, int commandPvid, int floatingMotorCmdPvid, int syncTriggerPvid,
            String pxWidgetId) {
        this.displayName = displayName;
        this.pinNo = pinNo;
        this.pinType = pinType;
        this.pinTypeValue = pinTypeValue;
        this.valuePvid = valuePvid;
        this.calibrationPvid = calibrationPvid;
        this.commandPvid = commandPvid;
        this.floatingMotorCmdPvid = floatingMotorCmdPvid;
        this.syncTriggerPvid = syncTriggerPvid;
        this.pxWidgetId = pxWidgetId;
    }

    public String getDisplayName() { return displayName; }
    public int getPinNo() { return pinNo; }
    public PinType getPinType() { return pinType; }
    public int getPinTypeValue() { return pinTypeValue; }
    public int getValuePvid() { return valuePvid; }
    public int getCalibrationPvid() { return calibrationPvid; }
    public int getCommandPvid() { return commandPvid; }
    public int getFloatingMotorCmdPvid() { return floatingMotorCmdPvid; }
    public int getSyncTriggerPvid() { return syncTriggerPvid; }
    public String getPxWidgetId() { return pxWidgetId; }

    public boolean isOfType(PinType type) {
        // Identity comparison is enough for enum constants. A null argument matches only a pin
        // built with a null type.
        return pinType == type;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SylkPin)) {
            return false;
        }
        SylkPin p = (SylkPin) o;
        // For example, two ANALOG_INPUT pins numbered 3 and named "AI3" are equal even when their
        // valuePvid values differ.
        return pinNo == p.pinNo && pinType == p.pinType
                && (displayName == null ? p.displayName == null : displayName.equals(p.displayName));
    }

    public int hashCode() {
        // Leaves out pinType, which equals does check. This stays consistent because equal pins
        // share pinNo and displayName. For example, pin 2 with a null name hashes to 62.
        return pinNo * 31 + (displayName == null ? 0 : displayName.hashCode());
    }
}
