/*
 * Holds a LON data block with u16 crc and length fields and, once started with a macro, fills
 * itself with numbered BAnalogOutputConfiguration children. The child count comes from the
 * parser's file variable details for the macro's controller model. Each child is built with the
 * same macro, so its nPVID default follows that model. Names are the first lookup string plus a
 * 1-based index, and existing names are skipped. Without a macro, only the fixed fields exist.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAnalogOutputConfigurationStore extends BLonData {
    /**
     * Both fixed fields are BLonFloat values starting at 0, with unsigned 16-bit facets.
     */
    public static final Property crc = newProperty(0, BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    public static final Property length = newProperty(0, BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    public BLonFloat getCrc() {
        return (BLonFloat) get(crc);
    }

    public void setCrc(BLonFloat v) {
        set(crc, v, null);
    }

    public BLonFloat getLength() {
        return (BLonFloat) get(length);
    }

    public void setLength(BLonFloat v) {
        set(length, v, null);
    }

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAnalogOutputConfigurationStore.class);

    /**
     * Set from the parser singleton in init; its details give the child count.
     */
    BXL10NextGenParser parser;
    /**
     * Passed on to each child so the child can apply model defaults; with null, started() adds
     * nothing.
     */
    private BIMacro macro;

    public void started() throws Exception {
        super.started();
        // Children are created only while running and when a macro was supplied.
        if (this.isRunning() && macro != null) {
            String[] parms = parser.getFileVariableDetails(macro
                    .getControllerModel(), lookupStrings[1]);
            // The second details entry is the count; parseInt throws on non-numeric text, and the
            // exception leaves started().
            int length = Integer.parseInt(parms[1]);
            for (int i = 0; i < length; i++) {
                // With a count of 4 this checks suffixes 1 to 4 and adds only the absent ones, so
                // a restart keeps existing configurations and their edited values.
                if (this.getProperty(new StringBuffer(lookupStrings[0]).append(i + 1).toString()) == null) {
                    // Each new child applies model defaults in its constructor before it is added.
                    add(new StringBuffer(lookupStrings[0]).append(i + 1).toString(), new BAnalogOutputConfiguration(macro));
                }
            }
        }
    }

    /**
     * Empty, so subscribing causes no read.
     */
    public void readSubscribed() {

    }

    public void readUnsubscribed() {

    }

    /*********************************************************************
     * Implementation
     *********************************************************************/

    private final void init() {
        parser = BXL10NextGenParser.getInstance();
        macro = null;
    }

    /**
     * <code>BAnalogOutputConfigurationStore</code> default constructor
     */
    public BAnalogOutputConfigurationStore() {
        init();
    }

    public BAnalogOutputConfigurationStore(BIMacro macro) {
        init();
        // Assigned after init() because init() resets macro to null; reversing the order would
        // leave started() with no macro.
        this.macro = macro;
    }

    /** function to convert string to Character array, masking the first character of short strings */
    private static char[] xorChars(String s) {
        char[] a = s.toCharArray();
        // Only a one-character input is masked here, with 0x2c (44), the same mask decodeString
        // uses at positions 4, 9 and so on.
        if (a.length < 2) {
            a[0] ^= 0x2c;
        }
        return a;
    }

    /** function to xor each character in given char array */
    private static String decodeString(char[] a) {
        for (int i = 0; i < a.length; i++) {
            // Masks cycle by index % 5: 28, 28, 79, 20, 44. For example, indices 0 and 1 both use
            // 28, and index 6 uses 28 again.
            switch (i % 5) {
            case 0:
                a[i] ^= 28;
                break;
            case 1:
                a[i] ^= 28;
                break;
            case 2:
                a[i] ^= 79;
                break;
            case 3:
                a[i] ^= 20;
                break;
            default:
                a[i] ^= 44;
            }
        }
        // The array is changed in place and the result is interned.
        return new String(a).intern();
    }

    /**
     * Built when the class loads; entry 0 prefixes child names and entry 1 is the key given to the
     * parser.
     */
    private static final String[] lookupStrings = {
            decodeString(xorChars("")),
            decodeString(xorChars("")), };
}
