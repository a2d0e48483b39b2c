/*
 * Defines one five-byte record of a dynamic object items table: a byte condition, a 16-bit value,
 * and a 12-bit object parameter split into a full byte and a four-bit field that shares a byte
 * with a four-bit object type. setObjParam and getObjParam pack and unpack the parameter through
 * its two part properties. getSize supplies the row width that BTr4xDynamicObjItemsTable
 * multiplies by its child count.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xDynamicObjItemsEntry extends BVector
{
    public BTr4xDynamicObjItemsEntry()
    {

    }
    
    public static final Property condition = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public float getCondition(){return getFloat(condition);}
    public void setCondition(float v) {setFloat(condition, v, null);}
    
    /**
     * value is the only two-byte field in these records, which is why getSize is 1+2+1+1.
     */
    public static final Property value = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public float getValue() {return getFloat(value);}
    public void setValue(float v) {setFloat(value, v, null);}
    
    public static final Property objParamP1 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public float getObjParamP1(){return getFloat(objParamP1);}
    public void setObjParamP1(float v) {setFloat(objParamP1, v, null);}
    
    /**
     * Facet argument 0x4 is the byte after condition, value and objParamP1 (1 + 2 + 1); objType
     * shares that byte with argument 4 in place of 0.
     */
    public static final Property objParamP2 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0x4, 0, 4, null));
    public float getObjParamP2() {return getFloat(objParamP2);}
    public void setObjParamP2(float v) {setFloat(objParamP2, v, null);}
    
    public static final Property objType = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0x4, 4, 4, null));
    public float getObjType() {return getFloat(objType);}
    public void setObjType(float v) {setFloat(objType, v, null);}
    
    public void setObjParam(int val)
    {
        // Masks to 12 bits: 2500 (0x9C4) stores 0xC4 (196) in P1 and 9 in P2.
        setObjParamP1(val & 0x000000FF);
        setObjParamP2((val >> 8)&0x0000000F); 
    }
    
    public int getObjParam()
    {
        // (9 << 8) | 196 = 2500 reverses the split; each float is truncated to int before
        // combining.
        return (int)getObjParamP2()<<8 | (int)getObjParamP1();      
    }

    public static int getSize()
    {
        // Five bytes per row, so a rowSize of 12 passed to the table's addRow makes 2 rows.
        return 1+2+1+1;
    }
    
    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE;
    static Class entryClass;

    static
    {
        Class type = entryClass;
        if (type == null)
        {
            // isRawType false means the name built by xorToString must denote an array class,
            // whose component type becomes TYPE.
            type = loadClass(xorToString("".toCharArray()), false);
            entryClass = type;
        }
        TYPE = Sys.loadType(type);
    }

    // Resolves a class by name; unless isRawType is set, the component type of the named array class is returned.
    static Class loadClass(String className, boolean isRawType) {
        try
        {
            Class cls = Class.forName(className);
            return isRawType ? cls : cls.getComponentType();
        }
        catch(ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    // Decodes an obfuscated string constant.
    private static String xorToString(char ka[])
    {
        // Character i is XORed with the key of case i % 5, so index 7 uses the case 2 key.
        for(int i = 0; i < ka.length; i++)
        {
            int k;
            switch(i % 5)
            {
            case 0:
                k = 67;
                break;

            case 1:
                k = 112;
                break;

            case 2:
                k = 117;
                break;

            case 3:
                k = 79;
                break;

            default:
                k = 7;
                break;
            }
            ka[i] = (char)(ka[i] ^ k);
        }

        return (new String(ka)).intern();
    }
}
