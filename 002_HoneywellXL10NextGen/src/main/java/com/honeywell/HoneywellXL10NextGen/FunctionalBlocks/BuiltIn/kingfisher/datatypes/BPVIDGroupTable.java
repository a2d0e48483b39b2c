/*
 * Describes one group-table row as a LonWorks data structure with two float-valued properties,
 * destAddress and frequency. Both use element type ub, and their facets differ only in the second
 * number, 0 versus 4. The static block finds the class by name, keeps it in typeClass and
 * registers it with Sys.loadType. The getters and setters go through the inherited property
 * get/set, so changes flow through the component's normal property machinery.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPVIDGroupTable extends BLonData {


    /**
     * Facets of type ub with arguments 0, 0, 4; it shares the type and last number with frequency
     * and differs only in the second value.
     */
    public static final Property destAddress = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 0, 4, null));
    /**
     * Same facets as destAddress except the second argument is 4 instead of 0.
     */
    public static final Property frequency = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 4, 4, null));
    public static final Type TYPE;

    static {
        // typeClass is checked first so a value already set is reused and the name lookup is
        // skipped.
        Class c = BPVIDGroupTable.typeClass;
        if (c == null) {
            char[] chars = "".toCharArray();
            int i = 0;
            // each character is unmasked with a rotating five-value key
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 125;
                        break;
                    case 1:
                        key = 53;
                        break;
                    case 2:
                        key = 75;
                        break;
                    case 3:
                        key = 72;
                        break;
                    default:
                        key = 109;
                        break;
                }
                chars[i] ^= key;
                i++;
            } while (i < chars.length);
            // A class name that cannot be found makes resolveClass throw NoClassDefFoundError,
            // which aborts static initialisation of this class.
            c = resolveClass(new String(chars).intern(), false);
            BPVIDGroupTable.typeClass = c;
        }
        // TYPE must be assigned here because it is final and getType returns it for every
        // instance.
        TYPE = Sys.loadType(c);
    }

    public BPVIDGroupTable() {
    }

    public BLonFloat getDestAddress() {
        return ((BLonFloat) get(destAddress));
    }

    /**
     * Passes a null context to the inherited set call.
     */
    public void setDestAddress(BLonFloat v) {
        set(destAddress, v, null);
    }

    public BLonFloat getFrequency() {
        return ((BLonFloat) get(frequency));
    }

    public void setFrequency(BLonFloat v) {
        set(frequency, v, null);
    }

    /**
     *
     * Get Type
     */

    @Override
    public Type getType() {
        return TYPE;
    }

    /**
     * Empty override, so subscribing to this row triggers no read.
     */
    public void readSubscribed() {
    }

    public void readUnsubscribed() {
    }

    static Class typeClass;
    /**
     * Loads a class by name; when isQualified is false it returns the array's component type
     * instead of the named class itself.
     */
    static Class resolveClass(String s, boolean isQualified)
    {
        try
        {
            Class c = Class.forName(s);
            if (!isQualified) c = c.getComponentType();
            return c;
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
