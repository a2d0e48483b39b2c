/*
 * Describes one analog input's configuration as LonWorks data. It holds four numeric settings as
 * BLonFloat values typed as unsigned 8-bit elements, plus a name string limited to 18 by its
 * facets. Getters and setters go straight through the inherited property get and set. The static
 * initializer resolves the class through loadClass and the cycling XOR decoder, caches it in
 * typeClass and registers it as TYPE.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAnalogInputConfiguration extends BLonData {

    public BLonFloat getRawUnits() {
        return (BLonFloat) get(rawUnits);
    }

    public void setRawUnits(BLonFloat value) {
        set(rawUnits, value, null);
    }

    public BLonFloat getIDatatype() {
        return (BLonFloat) get(iDatatype);
    }

    public void setIDatatype(BLonFloat value) {
        set(iDatatype, value, null);
    }

    public BLonFloat getLinIndex() {
        return (BLonFloat) get(linIndex);
    }

    public void setLinIndex(BLonFloat value) {
        set(linIndex, value, null);
    }

    public BLonFloat getToolUnits() {
        return (BLonFloat) get(toolUnits);
    }

    public void setToolUnits(BLonFloat value) {
        set(toolUnits, value, null);
    }

    public BLonString getAiName() {
        return (BLonString) get(aiName);
    }

    public void setAiName(BLonString value) {
        set(aiName, value, null);
    }

    /**
     * Returns the TYPE built once in the static initializer, shared by every instance.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Both read hooks are empty overrides, so calling them does nothing.
     */
    public void readSubscribed() {

    }

    public void readUnsubscribed() {

    }

    /**
     * Defaults are rawUnits 2, iDatatype 8, linIndex 255 and toolUnits 0. Each is held as a float,
     * but its u8 facet describes it as a one-byte unsigned element.
     */
    public static final Property rawUnits = newProperty(0, BLonFloat.make(2.0F),
            LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property iDatatype = newProperty(0, BLonFloat.make(8.0F),
            LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property linIndex = newProperty(0, BLonFloat.make(255.0F),
            LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property toolUnits = newProperty(0, BLonFloat.make(0.0F),
            LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    /**
     * The st facet with length 18 bounds the name string, which starts as BLonString.DEFAULT.
     */
    public static final Property aiName = newProperty(0, BLonString.DEFAULT,
            LonFacetsUtil.makeFacets(BLonElementType.st, 18, null));
    public static final Type TYPE;

    /**
     * Resolves the name with Class.forName; when flag is false the component type of that class is
     * returned, and ClassNotFoundException becomes NoClassDefFoundError.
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
        // Reading the cached typeClass first means the lookup only happens while it is null.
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
            // Keys 103, 54, 68, 86 and 98 repeat by position, so i = 9 gives 9 % 5 = 4 and key 98;
            // interning lets equal decoded names share one instance.
            switch (i % 5) {
            case 0:
                key = 103;
                break;
            case 1:
                key = 54;
                break;
            case 2:
                key = 68;
                break;
            case 3:
                key = 86;
                break;
            default:
                key = 98;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
