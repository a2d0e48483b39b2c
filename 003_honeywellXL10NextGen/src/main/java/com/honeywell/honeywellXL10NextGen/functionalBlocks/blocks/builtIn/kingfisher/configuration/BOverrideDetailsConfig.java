/*
 * Holds override settings for one component: the overrideType slot goes through the framework's
 * property system, while the network-bypass flag and the minimum and maximum durations in days,
 * hours and minutes are plain Java fields. The int constants give the codes overrideType is
 * compared against. No setter checks ranges or that a minimum stays below its maximum.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BOverrideDetailsConfig represents the config details for overrides.
 *
 */
public class BOverrideDetailsConfig extends  BComponent {

    public int getOverrideType()
    {
        // Any int can be stored here; only 0, 1 and 2 match the override type constants below.
        return getInt(overrideType);
    }
    public void setOverrideType(int param) {
        setInt(overrideType, param, null);
    }
    /**
     * Defaults to 0, which equals CONTINUOUS_OVERRIDE_TYPE.
     */
    public final static Property overrideType = newProperty(0,0,null);
    public Type getType() {
        return TYPE;
    } public static final Type TYPE = Sys.loadType(BOverrideDetailsConfig.class);
    /**
     * These fields are not slots, so their setters fire no property change events and the values
     * live only on this instance.
     */
    private boolean networkBypass;
    private int minTimeDays;
    private int maxTimeDays;
    private int minTimeHours;
    private int maxTimeHours;
    private int minTimeMinutes;
    private int maxTimeMinutes;
    public boolean isNetworkBypass() {
        return networkBypass;
    }

    public void setNetworkBypass(boolean networkBypass) {
        this.networkBypass = networkBypass;
    }

    public int getMinTimeDays() {
        return minTimeDays;
    }

    public void setMinTimeDays(int minTimeDays) {
        this.minTimeDays = minTimeDays;
    }

    public int getMaxTimeDays() {
        return maxTimeDays;
    }

    public void setMaxTimeDays(int maxTimeDays) {
        this.maxTimeDays = maxTimeDays;
    }

    public int getMinTimeHours() {
        return minTimeHours;
    }

    public void setMinTimeHours(int minTimeHours) {
        this.minTimeHours = minTimeHours;
    }

    public int getMaxTimeHours() {
        return maxTimeHours;
    }

    public void setMaxTimeHours(int maxTimeHours) {
        this.maxTimeHours = maxTimeHours;
    }

    public int getMinTimeMinutes() {
        return minTimeMinutes;
    }

    public void setMinTimeMinutes(int minTimeMinutes) {
        this.minTimeMinutes = minTimeMinutes;
    }

    public int getMaxTimeMinutes() {
        return maxTimeMinutes;
    }

    public void setMaxTimeMinutes(int maxTimeMinutes) {
        this.maxTimeMinutes = maxTimeMinutes;
    }

    /**
     * Codes for overrideType: 0 continuous, 1 timed in hours, 2 timed in days.
     */
    public static final int CONTINUOUS_OVERRIDE_TYPE = 0;
    public static final int TIMIED_HOURS_OVERRIDE_TYPE = 1;
    public static final int TIMIED_DAYS_OVERRIDE_TYPE = 2;
}
