package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BOccupancyOverrideConfig represents the config details for Kingfisher override.
 *
 */
public class BOccupancyOverrideConfig extends BComponent {
    private boolean[] occupancyValueStatus;

    /* @see enableOccupancyCommand property */
    public boolean getEnableOccupancyCommand() {
        return getBoolean(enableOccupancyCommand);
    }

    /* @see enableOccupancyCommand property */
    public void setEnableOccupancyCommand(boolean v) {
        setBoolean(enableOccupancyCommand, v, null);
    }

    public static final Property enableOccupancyCommand = newProperty(0, false, null);

    /* @see occupnacyStatusDisplay property */
    public int getOccupnacyStatusDisplay() {
        return getInt(occupnacyStatusDisplay);
    }

    /* @see occupnacyStatusDisplay property */
    public void setOccupnacyStatusDisplay(int v) {
        setInt(occupnacyStatusDisplay, v, null);
    }

    public static final Property occupnacyStatusDisplay = newProperty(0, 0, null);

    /* @see showOccOverrideValuesConfig property */
    public boolean getShowOccOverrideValuesConfig() {
        return getBoolean(showOccOverrideValuesConfig);
    }

    /* @see showOccOverrideValuesConfig property */
    public void setShowOccOverrideValuesConfig(boolean v) {
        setBoolean(showOccOverrideValuesConfig, v, null);
    }

    public static final Property showOccOverrideValuesConfig = newProperty(0, false, null);

    /* @see occupancyValuesConfig property */
    public BOccupancyValuesConfig getOccupancyValuesConfig() {
        return (BOccupancyValuesConfig) get(occupancyValuesConfig);
    }

    /* @see occupancyValuesConfig property */
    public void setOccupancyValuesConfig(BOccupancyValuesConfig v) {
        set(occupancyValuesConfig, v, null);
    }

    public static final Property occupancyValuesConfig = newProperty(0, new BOccupancyValuesConfig(), null);

    //region Type
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BOccupancyOverrideConfig.class);
    //endregion Type

    /**
     * Get occupancy status arry
     *
     * @return boolean array
     */
    public boolean[] getOccupancyValueStatusArray() {
        return occupancyValueStatus;
    }

    /**
     * This methods sets the occupancy Value status array. it indicates which one has to be listed in the UI.
     * @param occupancyValueStatus boolean[]
     */
    public void setOccupancyValueStatusArray(boolean[] occupancyValueStatus) {
        this.occupancyValueStatus = occupancyValueStatus;
    }

}
