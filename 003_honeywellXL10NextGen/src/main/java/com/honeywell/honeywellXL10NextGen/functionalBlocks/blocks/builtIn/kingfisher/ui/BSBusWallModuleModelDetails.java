/*
 * Defines a Niagara component that stores fifteen integer slots, Model1 through Model15. Each slot
 * is a property with no flags, a default of 0 and facets built by BUtilityClass.getFacets from a
 * string decoded when the class initializes. Static fields are initialized top to bottom, so every
 * property exists before the static block runs. That block decodes a class name, loads it and
 * registers the result with Sys.loadType as TYPE. The private helpers toMaskedChars and decode
 * rebuild each embedded string, and getFacets is a local parser that yields null when parsing
 * fails.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.io.IOException;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSBusWallModuleModelDetails extends BComponent
{

    /**
     * Each getter reads its slot through the matching Property object, and each setter writes
     * through it with a null Context.
     */
    public int getModel1(){ return getInt(Model1); }
    public void setModel1(int v) { setInt(Model1,v,null); }

    /**
     * Flags 0 and default value 0. The facets come from BUtilityClass.getFacets, not from the
     * getFacets declared in this class, and are fixed once the class initializes.
     */
    public static final Property Model1 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel2(){ return getInt(Model2); }
    public void setModel2(int v) { setInt(Model2,v,null); }

    public static final Property Model2 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel3(){ return getInt(Model3); }
    public void setModel3(int v) { setInt(Model3,v,null); }

    public static final Property Model3 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel4(){ return getInt(Model4); }
    public void setModel4(int v) { setInt(Model4,v,null); }

    public static final Property Model4 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel5(){ return getInt(Model5); }
    public void setModel5(int v) { setInt(Model5,v,null); }

    public static final Property Model5 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel6(){ return getInt(Model6); }
    public void setModel6(int v) { setInt(Model6,v,null); }

    public static final Property Model6 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel7(){ return getInt(Model7); }
    public void setModel7(int v) { setInt(Model7,v,null); }

    public static final Property Model7 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel8(){ return getInt(Model8); }
    public void setModel8(int v) { setInt(Model8,v,null); }

    public static final Property Model8 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel9(){ return getInt(Model9); }
    public void setModel9(int v) { setInt(Model9,v,null); }

    public static final Property Model9 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel10(){ return getInt(Model10); }
    public void setModel10(int v) { setInt(Model10,v,null); }

    public static final Property Model10 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel11(){ return getInt(Model11); }
    public void setModel11(int v) { setInt(Model11,v,null); }

    public static final Property Model11 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel12(){ return getInt(Model12); }
    public void setModel12(int v) { setInt(Model12,v,null); }

    public static final Property Model12 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel13(){ return getInt(Model13); }
    public void setModel13(int v) { setInt(Model13,v,null); }

    public static final Property Model13 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel14(){ return getInt(Model14); }
    public void setModel14(int v) { setInt(Model14,v,null); }

    public static final Property Model14 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

    public int getModel15(){ return getInt(Model15); }
    public void setModel15(int v) { setInt(Model15,v,null); }

    /**
     * Model15 is the last slot, and its field is initialized before the static block that sets
     * TYPE.
     */
    public static final Property Model15 = newProperty(0, 0,
        BUtilityClass.getFacets(decode(toMaskedChars(""))));

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  public static final Type TYPE;
    /**
     * Holds the loaded class, so the static block calls loadClass only when nothing is cached yet.
     */
    static Class cachedClass;

    static {
        Class type = cachedClass;
        if (type == null) {
            // Passing false makes loadClass return the component type of the named class, which is
            // non-null only when that class is an array class.
            type = loadClass(decode(toMaskedChars("")), false);
            cachedClass = type;
        }
        // Sys.loadType registers the class with the Baja type system, and getType returns this
        // same value for every instance.
        TYPE = Sys.loadType(type);
    }

    /**
     * Get the facets for the given facets string
     * @param type facets string to parse
     * @return BFacets, or null if the string could not be parsed
     */
    public static BFacets getFacets(String type) {
        BFacets facets = null;
        try {
            // BFacets.make parses the string. An IOException is logged at trace level and
            // swallowed, leaving facets null for the caller.
            facets = BFacets.make(type);
        } catch (IOException e) {
            BUtilityClass.LOG.trace(e.getMessage(), e);
        }
        return facets;
    }

    /**
     * Loads a class by name; unless notArray is set, the component type of the loaded class is returned.
     */
    static Class loadClass(String name, boolean notArray) {
        try {
            Class c = Class.forName(name);
            if (!notArray) {
                // For an array class such as String[], getComponentType gives the element type;
                // for any other class it gives null.
                c = c.getComponentType();
            }
            return c;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            // NoClassDefFoundError is an Error, so when this is thrown from the static block it
            // propagates unchanged as a class initialization failure.
            throw new NoClassDefFoundError(message);
        }
    }

    /**
     * First step of decoding an embedded string: single-character strings get their character unmasked.
     */
    private static char[] toMaskedChars(String s) {
        char[] chars = s.toCharArray();
        // Only arrays shorter than two characters take this branch. A one-character array is XORed
        // here with 0x2c and then again with 32 by decode.
        if (chars.length < 2) {
            chars[0] ^= 0x2c;
        }
        return chars;
    }

    /**
     * Second step of decoding an embedded string: XORs each character with a repeating five-value key.
     */
    private static String decode(char[] chars) {
        int i = 0;
        do {
            int key;
            // The key repeats every five positions: i=0 and i=5 use 32, i=1 uses 31, i=7 uses 111,
            // i=8 uses 114 and i=9 uses 44.
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 44;
                    break;
            }
            // XOR is its own inverse, so applying the key for a position restores a character
            // masked with that same key. The array is changed in place.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // intern returns the pooled instance, so equal decoded texts share one String.
        return new String(chars).intern();
    }
}
