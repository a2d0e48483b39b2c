/*
 * Reads and writes two small integer settings stored as a double facet on two slots of a function
 * block component. Config 1 uses the slot named strings[1] and config 2 the slot named strings[2],
 * both under the facet key strings[0]. Config 3 always reads 0, and its setter does nothing. If a
 * lookup, cast or merge throws, the stack trace is printed: a getter then returns 0 and a setter
 * leaves the facets as they were. Slot names and the key come from a three-entry table decoded in
 * the class initializer, which loads TYPE afterwards.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWallModuleConfig extends BObject implements IFunctionBlockConfig
{
    public static final Type TYPE;
    static Class typeClass;
    private static final String[] strings;
    
    public Type getType() {
        return BWallModuleConfig.TYPE;
    }
    
    @Override
    public short getConfig1(final BHoneywellComponent honeywellComponent) {
        short int1 = 0;
        final Slot slot = honeywellComponent.getSlot(BWallModuleConfig.strings[1]);
        final BFacets slotFacets = honeywellComponent.getSlotFacets(slot);
        try {
            int1 = (short)((BDouble)slotFacets.get(BWallModuleConfig.strings[0])).getInt();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return int1;
    }
    
    @Override
    public short getConfig2(final BHoneywellComponent honeywellComponent) {
        short int1 = 0;
        final Slot slot = honeywellComponent.getSlot(BWallModuleConfig.strings[2]);
        final BFacets slotFacets = honeywellComponent.getSlotFacets(slot);
        try {
            int1 = (short)((BDouble)slotFacets.get(BWallModuleConfig.strings[0])).getInt();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return int1;
    }
    
    @Override
    public short getConfig3(final BHoneywellComponent honeywellComponent) {
        // Config 3 is not stored, so this getter always returns 0.
        return 0;
    }
    
    @Override
    public void setConfig1(final BHoneywellComponent honeywellComponent, final byte b) {
        try {
            final Slot slot = honeywellComponent.getSlot(BWallModuleConfig.strings[1]);
            final BFacets slotFacets = honeywellComponent.getSlotFacets(slot);
            final String facetKey = BWallModuleConfig.strings[0];
            final String value2 = Integer.toString(b);
            final BDouble double1 = BDouble.make(value2);
            final BFacets facets = BFacets.make(facetKey, double1);
            // The new key is merged into the slot's current facets rather than replacing them, so
            // the slot's other facet keys are carried along.
            honeywellComponent.setFacets(slot, BFacets.make(slotFacets, facets));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void setConfig2(final BHoneywellComponent honeywellComponent, final byte b) {
        try {
            final Slot slot = honeywellComponent.getSlot(BWallModuleConfig.strings[2]);
            final BFacets slotFacets = honeywellComponent.getSlotFacets(slot);
            final String facetKey = BWallModuleConfig.strings[0];
            final String value2 = Integer.toString(b);
            final BDouble double1 = BDouble.make(value2);
            final BFacets facets = BFacets.make(facetKey, double1);
            honeywellComponent.setFacets(slot, BFacets.make(slotFacets, facets));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void setConfig3(final BHoneywellComponent honeywellComponent, final byte b) {
    }
    
    /**
     * Resolves the class by name; when b is false it returns the array component type instead.
     * ClassNotFoundException is rethrown as NoClassDefFoundError carrying the same message.
     */
    static Class loadClass(final String s, final boolean b) {
        try {
            Class componentType = Class.forName(s);
            if (!b) {
                componentType = componentType.getComponentType();
            }
            return componentType;
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    // First decoding step for the obfuscated string constants: single-character strings get their only character flipped.
    private static char[] toXorChars(final String s) {
        // Arrays of two or more characters are returned untouched, so only the key pass in
        // unscrambleString changes them.
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] ^= 6;
        }
        return charArray;
    }
    
    // Second decoding step: every character is XORed with a repeating five-value key.
    private static String unscrambleString(final char[] array) {
        // The key index is the position mod 5, so positions 2 and 3 both use 116. The decoded
        // result is interned.
        int n2 = 0;
        do {
            int n;
            switch (n2 % 5) {
                case 0: {
                    n = 98;
                    break;
                }
                case 1: {
                    n = 52;
                    break;
                }
                case 2: {
                    n = 116;
                    break;
                }
                case 3: {
                    n = 116;
                    break;
                }
                default: {
                    n = 6;
                    break;
                }
            }
            array[n2] ^= (char)n;
            ++n2;
        } while (n2 < array.length);
        return new String(array).intern();
    }
    
    static {
        // The three entries are decoded before TYPE is loaded: index 0 is the facet key, and
        // indexes 1 and 2 are the slot names for configs 1 and 2.
        strings = new String[] { unscrambleString(toXorChars("")), unscrambleString(toXorChars("")), unscrambleString(toXorChars("")) };
        TYPE = Sys.loadType((BWallModuleConfig.typeClass == null) ? (BWallModuleConfig.typeClass = loadClass(unscrambleString(toXorChars("")), false)) : BWallModuleConfig.typeClass);
    }
}
