/*
 * Holds a pair of LonWorks float fields, counts in and counts out, each typed as an unsigned
 * 16-bit element, and registers the class with the Niagara type system. The accessors read and
 * write the two properties through the inherited get and set. The static initializer works in
 * three steps: it resolves the class through loadClass and the cycling XOR decoder, caches the
 * result in typeClass, and passes it to Sys.loadType to build TYPE.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAnalogInputLinearizationConfiguration extends BLonData {

    public BLonFloat getCountsIn() {
        return (BLonFloat) get(countsIn);
    }

    public void setCountsIn(BLonFloat value) {
        set(countsIn, value, null);
    }

    public BLonFloat getCountsOut() {
        return (BLonFloat) get(countsOut);
    }

    public void setCountsOut(BLonFloat value) {
        set(countsOut, value, null);
    }

    /**
     * Returns the TYPE built once in the static initializer, so every instance reports the same
     * registered type.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Both read hooks override the inherited ones with empty bodies, so nothing runs here when
     * they are called.
     */
    public void readSubscribed() {

    }

    public void readUnsubscribed() {

    }

    /**
     * Both properties start at BLonFloat.DEFAULT with flags 0, and the u16 facet sets how each
     * value is laid out as a LonWorks element.
     */
    public static final Property countsIn = newProperty(0, BLonFloat.DEFAULT,
            LonFacetsUtil.makeFacets(BLonElementType.u16, null));
    public static final Property countsOut = newProperty(0, BLonFloat.DEFAULT,
            LonFacetsUtil.makeFacets(BLonElementType.u16, null));
    public static final Type TYPE;

    /**
     * Resolves a name with Class.forName; with flag false the component type of that class is
     * returned instead, and a missing class surfaces as NoClassDefFoundError rather than a checked
     * exception.
     */
    static Class loadClass(String s, boolean flag) {
        try {
            Class cls = Class.forName(s);
            if (!flag)
                cls = cls.getComponentType();
            return cls;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class typeClass;

    static {
        // The cached typeClass is read first, so the lookup only runs while the cache is still
        // null.
        Class cls = typeClass;
        if (cls == null) {
            // the class name is stored XOR-encoded
            cls = typeClass = loadClass(decode(""), false);
        }
        TYPE = Sys.loadType(cls);
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five values by position, so index 7 uses 7 % 5 = 2 and key
            // 45; XOR with the same key restores the original character, and the result is
            // interned so equal strings share one instance.
            switch (i % 5) {
            case 0:
                key = 15;
                break;
            case 1:
                key = 91;
                break;
            case 2:
                key = 45;
                break;
            case 3:
                key = 34;
                break;
            default:
                key = 112;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
