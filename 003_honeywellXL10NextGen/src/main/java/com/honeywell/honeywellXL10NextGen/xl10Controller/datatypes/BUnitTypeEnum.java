/*
 * Defines a fixed set of measurement-unit categories as a Niagara frozen enum, each backed by an
 * int ordinal. Ordinals 0 through 25 run without gaps and unitless sits apart at 255, so 26 to 254
 * map to no unit. Callers turn an ordinal or a tag into one of the shared instances through the
 * two make methods, which look it up in the enum's range.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BUnitTypeEnum lists the unit types a value can have.
 */

public final class BUnitTypeEnum
        extends BFrozenEnum {

    /**
     * Each int ordinal is passed to the private constructor by exactly one instance below, so
     * adding a unit needs both a new constant and a matching instance.
     */
    public static final int AREA         = 0;
    public static final int CURRENT      = 1;
    public static final int DENSITY       = 2;
    public static final int ENERGY = 3;
    public static final int ENERGYTRANSFER      = 4;
    public static final int ENTHALPY      = 5;
    public static final int ENTHALPYDELTA      = 6;
    public static final int FREQUENCY	      = 7;
    public static final int HUMIDITYABSOLUTE  = 8;
    public static final int ILLUMINATION  = 9;
    public static final int LENGTH    = 10;
    public static final int MASS_FLOW    = 11;
    public static final int PARTSPER_MILLION    = 12;
    public static final int PERCENTAGE       = 13;
    public static final int PRESSURE       = 14;
    public static final int RESISTANCE = 15;
    public static final int REVOLUTION       = 16;
    public static final int SPEED = 17;
    public static final int TEMPERATURE = 18;
    public static final int TEMPERATURE_DELTA = 19;
    public static final int TEMPERATURE_DELTA_PER_TIME = 20;
    public static final int TIME = 21;
    public static final int VOLTAGE = 22;
    public static final int VOLUME    = 23;
    public static final int VOLUMETRIC_FLOW    = 24;
    /**
     * Mass was given the next free ordinal (25) after the earlier units, so the ordinals stay in
     * this order rather than alphabetical order.
     */
    public static final int MASS    = 25;
    /**
     * Kept at 255 so it stays apart from the run 0..25; code that checks for a range like 0..25
     * will not include this value.
     */
    public static final int UNITLESS    = 255; //for unitless
    
    /**
     * The instances are created once, when the class loads, and shared. Identity comparison
     * therefore works between values obtained from make and these fields.
     */
    public static final BUnitTypeEnum
            area = new BUnitTypeEnum(AREA);
    public static final BUnitTypeEnum
    			current = new BUnitTypeEnum(CURRENT);
    public static final BUnitTypeEnum
    			density = new BUnitTypeEnum(DENSITY);
    public static final BUnitTypeEnum
    			energy = new BUnitTypeEnum(ENERGY);
    public static final BUnitTypeEnum
    			energytransfer = new BUnitTypeEnum(ENERGYTRANSFER);
    public static final BUnitTypeEnum
    			enthalpy = new BUnitTypeEnum(ENTHALPY);
    public static final BUnitTypeEnum
    			enthalpydelta = new BUnitTypeEnum(ENTHALPYDELTA);
    public static final BUnitTypeEnum
    			frequency = new BUnitTypeEnum(FREQUENCY);
    public static final BUnitTypeEnum
    			humidityabsolute = new BUnitTypeEnum(HUMIDITYABSOLUTE);
    public static final BUnitTypeEnum
    			Illumination = new BUnitTypeEnum(ILLUMINATION);
    public static final BUnitTypeEnum
    			Length = new BUnitTypeEnum(LENGTH);
    public static final BUnitTypeEnum
    			MassFlow = new BUnitTypeEnum(MASS_FLOW);
    public static final BUnitTypeEnum
    			PartsperMillion = new BUnitTypeEnum(PARTSPER_MILLION);
    public static final BUnitTypeEnum
    			Percentage = new BUnitTypeEnum(PERCENTAGE);
    public static final BUnitTypeEnum
    			Pressure = new BUnitTypeEnum(PRESSURE);
    public static final BUnitTypeEnum
    			Resistance = new BUnitTypeEnum(RESISTANCE);
    public static final BUnitTypeEnum
    			Revolution = new BUnitTypeEnum(REVOLUTION);
    public static final BUnitTypeEnum
    			Speed = new BUnitTypeEnum(SPEED);
    public static final BUnitTypeEnum
    			Temperature = new BUnitTypeEnum(TEMPERATURE);
    public static final BUnitTypeEnum
    			TemperatureDelta = new BUnitTypeEnum(TEMPERATURE_DELTA);
    public static final BUnitTypeEnum
    			TemperatureDeltaPerTime = new BUnitTypeEnum(TEMPERATURE_DELTA_PER_TIME);
    public static final BUnitTypeEnum
    			Time = new BUnitTypeEnum(TIME);
    public static final BUnitTypeEnum
    			Voltage = new BUnitTypeEnum(VOLTAGE);
    public static final BUnitTypeEnum
    			Volume = new BUnitTypeEnum(VOLUME);
    public static final BUnitTypeEnum
    			VolumetricFlow = new BUnitTypeEnum(VOLUMETRIC_FLOW);
    public static final BUnitTypeEnum
				Mass = new BUnitTypeEnum(MASS);
    /**
     * Unitless holds ordinal 255, so make(255) returns this instance, while make(26) finds no
     * matching declared instance.
     */
    public static final BUnitTypeEnum
    			Unitless = new BUnitTypeEnum(UNITLESS);
    /**
     * Registers the class with the Niagara type system. The range that both make methods search
     * comes from this type.
     */
    public static final Type
            TYPE = Sys.loadType(BUnitTypeEnum.class);
    
    /**
     * Returns the shared TYPE so the framework sees every instance as this enum type.
     */
    public final Type getType() {
        return TYPE;
    }

    /**
     * Any declared instance gives access to the shared range, and area is the one used here. The
     * false argument asks for a non-strict lookup, and the result is then cast to this class.
     */
    public static final BUnitTypeEnum make(int ordinal) {
        return (BUnitTypeEnum) area.getRange().get(ordinal, false);
    }
    
    /**
     * Looks up an instance by its tag string in the same range used by the ordinal overload.
     */
    public static final BUnitTypeEnum make(String tag) {
        return (BUnitTypeEnum) area.getRange().get(tag);
    }

    /**
     * A private constructor means the only instances are the static fields above.
     */
    private BUnitTypeEnum(int ordinal) {
        super(ordinal);
    }
}
