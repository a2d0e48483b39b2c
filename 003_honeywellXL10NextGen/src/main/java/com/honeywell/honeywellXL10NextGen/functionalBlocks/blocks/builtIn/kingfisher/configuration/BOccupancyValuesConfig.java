package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BOccupancyValuesConfig represents the dynamic config details for occupancy parameters.
 *
 */
public class BOccupancyValuesConfig extends BComponent {
    /* @see occupied property */
    public int getOccupied() {
        return getInt(occupied);
    }

    /* @see occupied property */
    public void setOccupied(int v) {
        setInt(occupied, v, null);
    }

    public static final Property occupied = newProperty(0, 0, null);

    /* @see unoccupied property */
    public int getUnoccupied() {
        return getInt(unoccupied);
    }

    /* @see unoccupied property */
    public void setUnoccupied(int v) {
        setInt(unoccupied, v, null);
    }

    public static final Property unoccupied = newProperty(0, 1, null);

    /* @see standby property */
    public int getStandby() {
        return getInt(standby);
    }

    /* @see standby property */
    public void setStandby(int v) {
        setInt(standby, v, null);
    }

    public static final Property standby = newProperty(0, 3, null);

    /* @see bypass property */
    public int getBypass() {
        return getInt(bypass);
    }

    /* @see bypass property */
    public void setBypass(int v) {
        setInt(bypass, v, null);
    }

    public static final Property bypass = newProperty(0, 2, null);

    /* @see Null property */
    public int getNull() {
        return getInt(Null);
    }

    /* @see Null property */
    public void setNull(int v) {
        setInt(Null, v, null);
    }

    public static final Property Null = newProperty(0, 255, null);

    //region Type

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BOccupancyValuesConfig.class);
    //endregion Type


}
