/*
 * Defines a vector pairing a numeric value with a label name, each carrying facets from
 * CustomeFacetsUtil, and exposes them through accessors that write with a null context. Class
 * loading resolves the class and registers its Type, which getType returns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumerationLabel extends BVector {
       
    /**
     * Flags 0, default 255, u8 facets.
     */
    public static final Property value = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));
       
    /**
     * Defaults to an empty string; its facets pass the st element type with 4.
     */
    public static final Property labelName = newProperty(0, "", CustomeFacetsUtil.makeFacets(BCustomeElementType.st,4,null));



    
    ////////////////////////////////////////////////////////////////
    // Property "value"
    ////////////////////////////////////////////////////////////////

    
    public float getValue() { return getFloat(value); }
    /**
     * Reads and writes go through getFloat and setFloat, so the value is handled as a float
     * despite its u8 facets.
     */
    public void setValue(float newValue) { setFloat(value, newValue, null); }



      /**
       * Writes to labelName pass a null context, as writes to value do.
       */
      public String getLabelName() { return getString(labelName); }
    public void setLabelName(String newValue) { setString(labelName, newValue, null); }


    
    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static final Type TYPE;


    /**
     * Returns the loaded class's component type when exactType is false; a missing class becomes
     * NoClassDefFoundError.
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
        // Runs once at class load: the lookup is skipped if typeClass is already set, and TYPE,
        // being final, is assigned only here.
        if (BEnumerationLabel.typeClass == null) {
            // decode the obfuscated class name with a rotating five-value xor key
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 66;
                        break;
                    case 1:
                        key = 106;
                        break;
                    case 2:
                        key = 76;
                        break;
                    case 3:
                        key = 36;
                        break;
                    default:
                        key = 28;
                        break;
                }
                // Keys cycle 66, 106, 76, 36, 28; index 3 uses 36.
                chars[i] = (char) (chars[i] ^ key);
            }
            BEnumerationLabel.typeClass = classForName(new String(chars).intern(), false);
        }
        TYPE = Sys.loadType(BEnumerationLabel.typeClass);
    }






}
