/*
 * Holds one analog output's configuration as a LON data block: a u16 nPVID, two u8 fields, and an
 * 18-character string name. When it is built with a macro, applyModel sets nPVID from the macro's
 * controller model: one group of models gets 0xFFFF and every other model gets 0. The default
 * constructor leaves nPVID at its property default. BAnalogOutputConfigurationStore creates these
 * through the macro constructor, so each child it adds starts with the value for its model.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAnalogOutputConfiguration extends BLonData {

    /**
     * Declared before the properties so it is filled during static initialization; applyModel
     * compares models against entries 0 to 5.
     */
    private static final String[] lookupStrings = { decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")) };

    /**
     * Kept as a BLonFloat, with u16 facets; applyModel writes either 0 or 65535 here.
     */
    public static final Property nPVID = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
    public static final Property nUnitId = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property asDO = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    /**
     * The facets limit the string element to a length of 18.
     */
    public static final Property aoName = newProperty(0, BLonString.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.st, 18, null));

    public BLonFloat getNPVID() {
        return (BLonFloat) get(nPVID);
    }

    public void setNPVID(BLonFloat v) {
        set(nPVID, v, null);
    }

    public BLonFloat getNUnitId() {
        return (BLonFloat) get(nUnitId);
    }

    public void setNUnitId(BLonFloat v) {
        set(nUnitId, v, null);
    }

    public BLonFloat getAsDO() {
        return (BLonFloat) get(asDO);
    }

    public void setAsDO(BLonFloat v) {
        set(asDO, v, null);
    }

    public BLonString getAoName() {
        return (BLonString) get(aoName);
    }

    public void setAoName(BLonString v) {
        set(aoName, v, null);
    }

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAnalogOutputConfiguration.class);

    /**
     * The result is 0 or 0xFFFF, chosen only by exact string matches on the model and by
     * BUtilityClass.isMicroModel.
     */
    protected void applyModel(BIMacro macro) {
        String model = macro.getControllerModel();
        // Starts at 0, so any model that matches neither check still gets an explicit 0.
        int defaultNPVIDSetting = 0;

        // Models equal to entries 2, 3 or 1 get 0 and return before the micro-model check, so they
        // keep 0 whatever isMicroModel would report for them.
        if (model.equals(lookupStrings[2]) || model.equals(lookupStrings[3]) || model.equals(lookupStrings[1])) {
            setNPVID(BLonFloat.make(defaultNPVIDSetting));
            return;
        }

        // Models equal to entries 0, 5 or 4, or any model that isMicroModel accepts, get all 16
        // bits set.
        if (model.equals(lookupStrings[0]) || model.equals(lookupStrings[5]) || model.equals(lookupStrings[4])
                || BUtilityClass.isMicroModel(model)) {
            // all 16 bits set
            defaultNPVIDSetting = 0xFFFF;
        }

        // 0xFFFF becomes 65535.0f, which a float stores exactly, so the u16 field gets its full
        // value.
        setNPVID(BLonFloat.make(defaultNPVIDSetting));
    }

    public void readSubscribed() {

    }

    public void readUnsubscribed() {

    }

    /*********************************************************************
     * Implementation
     *********************************************************************/

    /**
     * <code>BAnalogOutputConfiguration</code> default constructor
     */
    public BAnalogOutputConfiguration() {
    }

    public BAnalogOutputConfiguration(BIMacro m) {
        // Runs during construction, so the model-based nPVID is in place before the object is
        // added anywhere.
        applyModel(m);
    }

    /** function to convert string to Character array, masking the first character of short strings */
    private static char[] xorChars(String s) {
        char[] a = s.toCharArray();
        // Only a one-character input is masked here, with 0x2a, the same mask decodeString uses at
        // positions 4, 9 and so on.
        if (a.length < 2) {
            a[0] ^= 0x2a;
        }
        return a;
    }

    /** function to xor each character in given char array */
    private static String decodeString(char[] a) {
        for (int i = 0; i < a.length; i++) {
            // The mask cycles by index % 5: 0x07, 0x50, 0x70, 0x0b, then 0x2a. For example, index
            // 8 gives 8 % 5 = 3 and so uses 0x0b.
            switch (i % 5) {
            case 0:
                a[i] ^= 0x07;
                break;
            case 1:
                a[i] ^= 0x50;
                break;
            case 2:
                a[i] ^= 0x70;
                break;
            case 3:
                a[i] ^= 0x0b;
                break;
            default:
                a[i] ^= 0x2a;
            }
        }
        // Changes the given array in place and interns the result, so equal strings share one
        // instance.
        return new String(a).intern();
    }
}
