/*
 * Defines a vector of three u8-faceted properties (start and end enumeration indexes and a default
 * label index) with float accessors that write through setFloat with a null context. The static
 * initializer resolves the class and registers its Type, which getType then returns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumeration extends BVector  {
       
    /**
     * Each property has flags 0, default 255 and the same u8 facets from CustomeFacetsUtil.
     */
    public static final Property startEnumIndex = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
    public static final Property endEnumIndex = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
    public static final Property defaultLabelIndex = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
    
       
    public float getStartEnumIndex() { return getFloat(startEnumIndex); }
    /**
     * Setters pass a null context to setFloat, so no context travels with the change.
     */
    public void setStartEnumIndex(float v) { setFloat(startEnumIndex, v, null); }
    
       
    public float getEndEnumIndex() { return getFloat(endEnumIndex); }
    public void setEndEnumIndex(float v) { setFloat(endEnumIndex, v, null); }
    
       
    public float getDefaultLabelIndex() { return getFloat(defaultLabelIndex); }
    public void setDefaultLabelIndex(float v) { setFloat(defaultLabelIndex, v, null); }


    



    public Type getType() { return TYPE; }
    public static final Type TYPE;


    /**
     * With exactType false the component type of the loaded class is returned;
     * ClassNotFoundException is rethrown as NoClassDefFoundError, so a failure here aborts class
     * initialization.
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
        // Skips the name lookup if typeClass is already set; TYPE is final and is assigned only at
        // the end of this block.
        if (BEnumeration.typeClass == null) {
            // decode the obfuscated class name with a rotating five-value xor key
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 51;
                        break;
                    case 1:
                        key = 126;
                        break;
                    case 2:
                        key = 18;
                        break;
                    case 3:
                        key = 22;
                        break;
                    default:
                        key = 97;
                        break;
                }
                // Xor with 51, 126, 18, 22, 97 by position modulo 5; index 5 wraps back to key 51.
                chars[i] = (char) (chars[i] ^ key);
            }
            BEnumeration.typeClass = classForName(new String(chars).intern(), false);
        }
        TYPE = Sys.loadType(BEnumeration.typeClass);
    }

}
