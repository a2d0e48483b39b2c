/*
 * Maps a switch block's settings onto the three short config values of IFunctionBlockConfig.
 * Config 1 reads or writes a numeric status slot that is looked up by name. Config 2 packs a
 * per-slot flag facet into bits, with one bit for each slot whose type facet is 4 or 5, taken in
 * slot order. Config 3 is fixed at zero and its setter does nothing. Each getter and setter
 * catches any exception and prints it; a getter then returns what it had built so far, and a
 * setter stops where it failed.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchConfig extends BObject implements IFunctionBlockConfig
{
    public static final Type TYPE;
    static Class typeClass;
    /**
     * Holds, by use: [0] the type facet key, [1] the flag facet key, [2] the name of the numeric
     * slot for config 1.
     */
    private static final String[] strings = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
    
    public Type getType() {
        return BSwitchConfig.TYPE;
    }
    
    @Override
    public short getConfig1(final BHoneywellComponent honeywellComponent) {
        // Stays 0 when the lookup or the cast throws. The cast to short truncates the double, so
        // 3.7 becomes 3.
        short config1 = 0;
        try {
            config1 = (short)((BStatusNumeric)honeywellComponent.get(BSwitchConfig.strings[2])).getValue();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return config1;
    }
    
    @Override
    public short getConfig2(final BHoneywellComponent honeywellComponent) {
        short n = 0;
        try {
            // n2 is the bit for the next matching property and moves only on a match, so the bit
            // index counts matches, not all properties. Example: type facets 4, 8, 5 with flags
            // "1", -, "1" give n = 1 | 2 = 3.
            short n2 = 1;
            final Property[] array = honeywellComponent.getPropertiesArray();
            for (int i = 0; i < array.length; ++i) {
                final BFacets facets = array[i].getFacets();
                // A missing type facet defaults to 8, which never matches, so such properties are
                // skipped.
                final int n3 = facets.geti(BSwitchConfig.strings[0], 8);
                if (n3 == 4 || n3 == 5) {
                    // Only a flag that parses to 1 sets the bit. A missing facet or non-numeric
                    // text throws, which ends the loop with the bits gathered so far.
                    if (Integer.parseInt(((BString)facets.get(BSwitchConfig.strings[1])).getString()) == 1) {
                        n |= n2;
                    }
                    n2 <<= 1;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return n;
    }
    
    @Override
    public short getConfig3(final BHoneywellComponent honeywellComponent) {
        // No third value exists, so the result is always 0.
        return 0;
    }
    
    @Override
    public void setConfig1(final BHoneywellComponent honeywellComponent, final byte b) {
        // The byte is widened to double, so a negative byte is stored as a negative value.
        try {
            ((BStatusNumeric)honeywellComponent.get(BSwitchConfig.strings[2])).setValue((double)b);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void setConfig2(final BHoneywellComponent honeywellComponent, final byte b) {
        try {
            // n counts matching slots and picks the bit of b for each. The first slot with type
            // facet 4 or 5 gets bit 0, the next gets bit 1, and so on. Example: b = 5 (binary 101)
            // writes "1", "0", "1" to the first three matching slots.
            byte n = 0;
            final Slot[] array = honeywellComponent.getSlotsArray();
            for (int i = 0; i < array.length; ++i) {
                final Slot slot = array[i];
                final BFacets facets = slot.getFacets();
                final int n2 = facets.geti(BSwitchConfig.strings[0], 8);
                if (n2 == 4 || n2 == 5) {
                    // BFacets.make(facets, ...) merges the flag into the slot's existing facets
                    // and replaces only that key. Because >> sign-extends, a negative b writes "1"
                    // to every match from the eighth onward.
                    honeywellComponent.setFacets(slot, BFacets.make(facets, BFacets.make(BSwitchConfig.strings[1], Integer.toString(b >> n++ & 0x1))));
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Nothing to store for a third value; the byte is ignored.
     */
    @Override
    public void setConfig3(final BHoneywellComponent honeywellComponent, final byte b) {
    }
    
    /**
     * With the flag false, the loaded name is treated as an array class and its element type is
     * returned. A ClassNotFoundException is rethrown as NoClassDefFoundError carrying the same
     * message.
     */
    static Class loadClass(final String s, final boolean b) {
        try {
            final Class<?> forName = Class.forName(s);
            if (b) {
                return forName;
            }
            return forName.getComponentType();
        }
        catch (ClassNotFoundException thrown) {
            final String message = thrown.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
    
    // Flips the first character of one-character inputs; longer inputs are returned unchanged.
    private static char[] decodeChars(final String s) {
        final char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length >= 2) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] ^= '\u0018';
        return charArray;
    }
    
    // XORs every character with a rolling five-value key.
    private static String decodeString(final char[] array) {
        int n = 0;
        do {
            final int key;
            switch (n % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 24;
                    break;
            }
            array[n] ^= key;
            ++n;
        } while (n < array.length);
        // Interning lets equal decoded names share one String instance.
        return new String(array).intern();
    }
    
    static {
        if (BSwitchConfig.typeClass == null) {
            // typeClass is resolved only while it is still null; TYPE then registers this class
            // with the Baja type system.
            BSwitchConfig.typeClass = loadClass(decodeString(decodeChars("")), false);
        }
        TYPE = Sys.loadType(BSwitchConfig.typeClass);
    }
}
