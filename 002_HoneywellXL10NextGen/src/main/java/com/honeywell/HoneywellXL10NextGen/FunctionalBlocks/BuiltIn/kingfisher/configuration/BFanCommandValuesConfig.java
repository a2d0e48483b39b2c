package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Container for the fan command values */
public class BFanCommandValuesConfig extends BComponent {

    // ======================================================================
    // Fields
    // ======================================================================

    /** Property for configuring the 'Fan Off' value */
    public static final Property fanOff = newProperty(0, 0, null);

    /** Property for configuring the 'Fan On' value */
    public static final Property fanOn = newProperty(0, 1, null);

    /** Property for configuring the 'Fan Auto' value */
    public static final Property fanAuto = newProperty(0, 2, null);

    /** Property for configuring the 'Fan Low' value */
    public static final Property fanLow = newProperty(0, 3, null);

    /** Property for configuring the 'Fan Medium' value */
    public static final Property fanMedium = newProperty(0, 4, null);

    /** Property for configuring the 'Fan High' value */
    public static final Property fanHigh = newProperty(0, 5, null);

    // ======================================================================
    // Property Accessors
    // ======================================================================

    /**
     * Get the fanOff property.
     *
     * @see #fanOff
     */
    public int getFanOff() {
        return getInt(fanOff);
    }

    /**
     * Set the fanOff property.
     *
     * @see #fanOff
     */
    public void setFanOff(int v) {
        setInt(fanOff, v, null);
    }

    /**
     * Get the fanOn property.
     *
     * @see #fanOn
     */
    public int getFanOn() {
        return getInt(fanOn);
    }

    /**
     * Set the fanOn property.
     *
     * @see #fanOn
     */
    public void setFanOn(int v) {
        setInt(fanOn, v, null);
    }

    /**
     * Get the fanAuto property.
     *
     * @see #fanAuto
     */
    public int getFanAuto() {
        return getInt(fanAuto);
    }

    /**
     * Set the fanAuto property.
     *
     * @see #fanAuto
     */
    public void setFanAuto(int v) {
        setInt(fanAuto, v, null);
    }

    /**
     * Get the fanLow property.
     *
     * @see #fanLow
     */
    public int getFanLow() {
        return getInt(fanLow);
    }

    /**
     * Set the fanLow property.
     *
     * @see #fanLow
     */
    public void setFanLow(int v) {
        setInt(fanLow, v, null);
    }

    /**
     * Get the fanMedium property.
     *
     * @see #fanMedium
     */
    public int getFanMedium() {
        return getInt(fanMedium);
    }

    /**
     * Set the fanMedium property.
     *
     * @see #fanMedium
     */
    public void setFanMedium(int v) {
        setInt(fanMedium, v, null);
    }

    /**
     * Get the fanHigh property.
     *
     * @see #fanHigh
     */
    public int getFanHigh() {
        return getInt(fanHigh);
    }

    /**
     * Set the fanHigh property.
     *
     * @see #fanHigh
     */
    public void setFanHigh(int v) {
        setInt(fanHigh, v, null);
    }

    /** @return the <code>Type</code> for this instance. */
    public Type getType() {
        return TYPE;
    }

    /** <code>BFanCommandValuesConfig</code> Default Constructor */
    public BFanCommandValuesConfig() {}

    public static final Type TYPE;

    static Class beanClass;

    static {
        Class class0;
        if ((class0 = beanClass) == null) {
            // Decode the XOR-encoded class name.
            char[] chs = "".toCharArray();
            for (int n = 0; n < chs.length; n++) {
                char c2 = chs[n];
                switch (n % 5) { case 0: c2 = (char)(c2 ^ 91); break;
                    case 1: c2 = (char)(c2 ^ 75); break;
                    case 2: c2 = (char)(c2 ^ 95); break;
                    case 3: c2 = (char)(c2 ^ 39); break;
                    default: c2 = (char)(c2 ^ 24); break; }
                chs[n] = c2;
            }
            class0 = loadClass(new String(chs).intern(), false);
            beanClass = class0;
        }
        TYPE = Sys.loadType(class0);
    }
    static Class loadClass(String s, boolean keepClass) {
        try {
            Class<?> class1 = Class.forName(s);
            if (!keepClass) {
                class1 = class1.getComponentType();
            }
            return class1;
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
