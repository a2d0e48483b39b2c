/*
 * Wraps a single LonWorks enumeration field, the analog input mode, stored as an 8-bit enumerated
 * element. A static initializer registers the class with the Niagara type system. It first
 * resolves the class name with the cycling XOR decoder and loadClass, then calls Sys.loadType.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAnalogInputMode extends BLonData {

    public BLonEnum getAiMode() {
        return (BLonEnum) get(aiMode);
    }

    public void setAiMode(BLonEnum value) {
        set(aiMode, value, null);
    }

    public Type getType() {
        return TYPE;
    }

    /**
     * Empty overrides replace the inherited read hooks, so no work happens on these calls.
     */
    public void readSubscribed() {

    }

    public void readUnsubscribed() {

    }

    /**
     * The default is a dynamic enum made from ordinal 255, and the e8 facet describes it as a
     * one-byte enumerated element.
     */
    public static final Property aiMode = newProperty(0, BLonEnum.make(BDynamicEnum.make(255)),
            LonFacetsUtil.makeFacets(BLonElementType.e8, null));
    public static final Type TYPE;

    /**
     * With flag false the component type of the named class is returned; a missing class is
     * rethrown as NoClassDefFoundError.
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
            // Position i uses key index i % 5, so the sixth character (i = 5) is XORed with 13
            // like the first.
            switch (i % 5) {
            case 0:
                key = 13;
                break;
            case 1:
                key = 123;
                break;
            case 2:
                key = 32;
                break;
            case 3:
                key = 125;
                break;
            default:
                key = 121;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
