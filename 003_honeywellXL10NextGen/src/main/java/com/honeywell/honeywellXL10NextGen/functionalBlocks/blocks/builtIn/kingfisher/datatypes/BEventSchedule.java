/*
 * Defines one event-schedule row as a Niagara vector with two numeric slots, PVID and labelIndex,
 * each read and written as a float through its getter and setter. Facets from CustomeFacetsUtil
 * tag PVID as a u16 value and labelIndex as a u8 value. The Niagara TYPE is set in a static block,
 * which builds a class name by XORing a stored character array with a repeating five-value key.
 * The component type of that class is then loaded.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds one element of an event schedule: a PVID and a label index.
 */

public class BEventSchedule extends BVector {

    public float getPVID() {
        return getFloat(PVID);
    }

    public void setPVID(float v) {
        setFloat(PVID, v, null);
    }

    /**
     * Flags are 0, and the initial value is (char)-1, which widens to 65535, the top of the u16
     * range.
     */
    public static final Property PVID = newProperty(0, (char) -1,
            CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

    public float getLabelIndex() {
        return getFloat(labelIndex);
    }

    public void setLabelIndex(float v) {
        setFloat(labelIndex, v, null);
    }

    /**
     * The initial value 255 is the top of the u8 range, just as PVID starts at the largest value
     * for its width.
     */
    public static final Property labelIndex = newProperty(0, 255,
            CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE;

    static {
        // The class name is stored XOR-masked and unmasked here.
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            // Position i takes the key at i % 5, so positions 0 and 5 share the key 74 and
            // position 3 uses 84.
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        // The string is interned before lookup. classForName with false returns the component type
        // of the named array class, and Sys.loadType maps that class to its Niagara Type.
        TYPE = Sys.loadType(classForName(new String(chars).intern(), false));
    }

    static Class classForName(String name, boolean keepArrayType) {
        try {
            Class type = Class.forName(name);
            if (!keepArrayType) {
                type = type.getComponentType();
            }
            return type;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

}
