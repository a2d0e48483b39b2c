/*
 * Holds six integer fan-state codes as framework properties, defaulting to off 0, on 1, auto 2,
 * low 3, medium 4 and high 5, each with a get and set pair. BFanCommandConfig nests one as its
 * fanCommandValuesConfig property. The static block builds a class name from stored characters
 * with an inline XOR loop, resolves it with classForName, caches it in cachedClass and loads TYPE
 * from it.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFanCommandValuesConfig extends BComponent {

    /**
     * Flags 0 gives the slot no special flags; the second argument is the default code, and the
     * setters can replace any of them with any int.
     */
    public static final Property fanOff  = newProperty(0, 0, null);
    public static final Property fanOn   = newProperty(0, 1, null);
    public static final Property fanAuto = newProperty(0, 2, null);
    public static final Property fanLow  = newProperty(0, 3, null);
    public static final Property fanMedium = newProperty(0, 4, null);
    public static final Property fanHigh = newProperty(0, 5, null);

    public static final Type     TYPE;
    static Class                 cachedClass;

    static {
        // When cachedClass is already set, the decoding loop and the class lookup are both
        // skipped.
        Class typeClass = cachedClass;
        if (typeClass == null) {
            // the type's class name is stored encoded
            char[] chars = "".toCharArray();
            int i = 0;
            // Keys cycle 30, 87, 53, 99, 48 by index mod 5, so index 3 uses 99 and index 5 starts
            // over with 30; unlike the helpers in the sibling classes, no single-character step
            // comes first.
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 30;
                        break;
                    case 1:
                        key = 87;
                        break;
                    case 2:
                        key = 53;
                        break;
                    case 3:
                        key = 99;
                        break;
                    default:
                        key = 48;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            // The decoded text is interned and resolved with keepArrayClass false, so TYPE is
            // loaded from the element type of the named array class.
            typeClass = classForName(new String(chars).intern(), false);
            cachedClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    /**
     * Get the <code>fanOff</code> property.
     *
     */
    public int getFanOff() {
        return getInt(fanOff);
    }

    /**
     * Set the <code>fanOff</code> property.
     *
     */
    public void setFanOff(int v) {
        // Passing a null context makes this an ordinary property write through the component's set
        // path.
        setInt(fanOff, v, null);
    }

    /**
     * Get the <code>fanOn</code> property.
     *
     */
    public int getFanOn() {
        return getInt(fanOn);
    }

    /**
     * Set the <code>fanOn</code> property.
     *
     */
    public void setFanOn(int v) {
        setInt(fanOn, v, null);
    }

    /**
     * Get the <code>fanAuto</code> property.
     *
     */
    public int getFanAuto() {
        return getInt(fanAuto);
    }

    /**
     * Set the <code>fanAuto</code> property.
     *
     */
    public void setFanAuto(int v) {
        setInt(fanAuto, v, null);
    }

    /**
     * Get the <code>fanLow</code> property.
     *
     */
    public int getFanLow() {
        return getInt(fanLow);
    }

    /**
     * Set the <code>fanLow</code> property.
     *
     */
    public void setFanLow(int v) {
        setInt(fanLow, v, null);
    }

    /**
     * Get the <code>fanMedium</code> property.
     *
     */
    public int getFanMedium() {
        return getInt(fanMedium);
    }

    /**
     * Set the <code>fanMedium</code> property.
     *
     */
    public void setFanMedium(int v) {
        setInt(fanMedium, v, null);
    }

    /**
     * Get the <code>fanHigh</code> property.
     *
     */
    public int getFanHigh() {
        return getInt(fanHigh);
    }

    /**
     * Set the <code>fanHigh</code> property.
     *
     */
    public void setFanHigh(int v) {
        setInt(fanHigh, v, null);
    }

    /**
     * Returns the TYPE loaded once in the static block, never a per-instance value.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Resolves a class by name; unless <code>keepArrayClass</code> is set,
     * the element type of the named array class is returned.
     */
    static Class classForName(String name, boolean keepArrayClass) {
        try {
            // A missing class becomes a NoClassDefFoundError carrying the original message; with
            // keepArrayClass false, a class that is not an array yields null from
            // getComponentType.
            Class found = Class.forName(name);
            if (!keepArrayClass) {
                found = found.getComponentType();
            }
            return found;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
}
