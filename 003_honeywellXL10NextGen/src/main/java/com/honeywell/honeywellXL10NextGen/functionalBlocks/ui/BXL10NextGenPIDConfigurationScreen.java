/*
 * Fills the enum list of a PID function-block configuration screen with the tags of a slot's enum
 * range. If the slot's range lacks a required tag, the range is replaced with BPid's action range
 * and written back to the slot's facets. Static initialisers load the Type and the facet-key table
 * that composeEnum relies on.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BPid;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BXL10NextGenPIDConfigurationScreen extends BXL10NextGenFbConfigurationScreen {


    public static final Type TYPE;

    public BXL10NextGenPIDConfigurationScreen() {
    }

    public Type getType() {
        return TYPE;
    }

    /**
     * i indexes slotNames. The list is emptied first so that entries from a previously selected
     * slot do not remain.
     */
    protected void composeEnum(int i) {
        Slot slot=null;
        BEnumRange actionEnumRanage=null;
        BFacets facets=null;
        if (enumList.getItemCount() > 0) {
            enumList.removeAllItems();
        }
        slot = this.component.getSlot(this.slotNames[i]);
        facets = slot.getFacets();

        // When the facet's string form equals facetKeys[1], ignoring case, nothing is added and
        // the list stays empty.
        if (!facets.get(facetKeys[2]).toString().equalsIgnoreCase(facetKeys[1])) {
            actionEnumRanage = (BEnumRange)facets.get(facetKeys[2]);
        // If the tag facetKeys[0] is missing, the range is replaced with BPid's range and stored
        // back on the slot, so later reads of the slot see the replacement.
        if(!(actionEnumRanage.isTag(facetKeys[0]))){
            actionEnumRanage = BPid.getActionEnumRanage();
            facets = BFacets.make(facets, BFacets.makeEnum(actionEnumRanage));
            this.component.setFacets(slot, facets);
        }

        // Tags are added in the order getOrdinals returns them; for example, ordinals {0, 1, 2}
        // add three items.
        int[] ordinalVal = actionEnumRanage.getOrdinals();

            for (int j = 0; j < ordinalVal.length; j++) {
                enumList.addItem((actionEnumRanage.getTag(ordinalVal[j])));
            }
        }

    }

    static {
        Class typeClass;
        // Resolves the class only while cachedClass is still null.
        if ((typeClass = BXL10NextGenPIDConfigurationScreen.cachedClass) == null) {
            typeClass = (BXL10NextGenPIDConfigurationScreen.cachedClass = resolveClass(decodeString(toXorChars("")), false));
        }
        TYPE = Sys.loadType(typeClass);

    }

    static Class cachedClass;

    static Class resolveClass(String className, boolean isPrimitiveType) {
        try {
            final Class theClass = Class.forName(className);
            return isPrimitiveType ? theClass : theClass.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

    }

    /**
     * Index 0 is the required tag, index 1 is the value that skips the list, and index 2 is the
     * facet key read in composeEnum.
     */
    private static final String[] facetKeys;

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();

        // Single-character strings get an extra XOR before decoding.
        if (chars.length == 1) {
            chars[0] ^= 82;
        }

        return chars;
    }

    private static String decodeString(char[] chars) {
        // The key cycles by position mod 5: for example, index 4 falls to the default case and is
        // XORed with 82.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] = (char)(chars[i] ^ 51);
                    break;
                case 1:
                    chars[i] = (char)(chars[i] ^ 6);
                    break;
                case 2:
                    chars[i] = (char)(chars[i] ^ 107);
                    break;
                case 3:
                    chars[i] = (char)(chars[i] ^ 66);
                    break;
                default:
                    chars[i] = (char)(chars[i] ^ 82);
            }
        }

        // Interned so that equal decoded keys share one instance.
        return new String(chars).intern();
    }
    static {
        // The order of entries fixes the facetKeys indices used in composeEnum.
        String[] s = new String[]{
                decodeString(toXorChars("")),
                decodeString(toXorChars("")),
                decodeString(toXorChars(""))
        };
        facetKeys = s;

    }

}
