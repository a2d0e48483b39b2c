/*
 * Defines a vector of five properties (label, start event and end event indexes, a copy flag and a
 * reserved field), each carrying facets built by CustomeFacetsUtil. Each property is exposed
 * through float accessors that write with a null context. The static initializer resolves the
 * class and registers its Type, which getType then returns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDaySchedule extends BVector {
       
    /**
     * Flags 0 and default 255; the three index properties share the same u8 facets.
     */
    public static final Property labelIndex = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
    public static final Property startEventIndex = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
    public static final Property endEventIndex = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
    /**
     * copyFlag and reserved both default to 0 and pass the same element type and 3 to makeFacets,
     * differing only in the next two arguments, 0 and 1 versus 1 and 7.
     */
    public static final Property copyFlag = newProperty(0, 0, CustomeFacetsUtil.makeFacets(
            BCustomeElementType.ub,3,0,1,null));

    public static final Property reserved = newProperty(0, 0, CustomeFacetsUtil.makeFacets(
            BCustomeElementType.ub,3,1,7,null));



    public float getLabelIndex() { return getFloat(labelIndex); }
    public void setLabelIndex(float v) { setFloat(labelIndex, v, null); }
    
       
    public float getStartEventIndex() { return getFloat(startEventIndex); }
    public void setStartEventIndex(float v) { setFloat(startEventIndex, v, null); }
    
       
    public float getEndEventIndex() { return getFloat(endEventIndex); }
    public void setEndEventIndex(float v) { setFloat(endEventIndex, v, null); }
    
       
    public float getCopyFlag() { return getFloat(copyFlag); }
    public void setCopyFlag(float v) { setFloat(copyFlag, v, null); }
    
       
    public float getReserved() { return getFloat(reserved); }
    public void setReserved(float v) { setFloat(reserved, v, null); }


    

    public Type getType() { return TYPE; }
    public static final Type TYPE;


    /**
     * Returns the component type of the loaded class when exactType is false; a missing class is
     * rethrown as NoClassDefFoundError.
     */
    static Class classForName(String className, boolean exactType) {
        try {
            Class loaded = Class.forName(className);
            return exactType ? loaded : loaded.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static Class typeClass;

    static {
        // Resolves the class only if typeClass is still unset, then registers it with
        // Sys.loadType; TYPE is final, so this block is its only assignment.
        if (BDaySchedule.typeClass == null) {
            // decode the obfuscated class name with a rotating five-value xor key
            char[] chars = "".toCharArray();
            // Keys repeat every five characters: index 6 gives 6 % 5 = 1, key 99, and positions 1
            // and 2 of each group of five share that key.
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 14;
                        break;
                    case 1:
                        key = 99;
                        break;
                    case 2:
                        key = 99;
                        break;
                    case 3:
                        key = 24;
                        break;
                    default:
                        key = 80;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            BDaySchedule.typeClass = classForName(new String(chars).intern(), false);
        }
        TYPE = Sys.loadType(BDaySchedule.typeClass);
    }

}
