/*
 * Defines one four-byte record of a dynamic actions table as a BVector of float-valued properties:
 * a 12-bit PVID split across a full byte and a four-bit field, four spare bits, an offset and an
 * item count. setLocalPvid and getLocalPvid pack and unpack the 12-bit value through the two part
 * properties. The static getSize gives the byte width that the table class multiplies by its child
 * count, and the framework Type is resolved once in the static initializer.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xDynamicActionsEntry extends BVector
{
    public BTr4xDynamicActionsEntry()
    {
       
    }
    
    public static final Property localPvidP1 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public float getLocalPvidP1() {return getFloat(localPvidP1);}
    public void setLocalPvidP1(float v) {setFloat(localPvidP1, v, null);}
    
    /**
     * localPvidP2 and spareBits share the leading facet argument 0x1, the byte position after
     * localPvidP1, and differ only in 0 versus 4, so getSize counts the two as a single byte.
     */
    public static final Property localPvidP2 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0x1, 0, 4, null));
    public float getLocalPvidP2() {return getFloat(localPvidP2);}
    public void setLocalPvidP2(float v) {setFloat(localPvidP2, v, null);}
    
    public static final Property spareBits = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0x1, 4, 4, null));
    public float getSpareBits(){return getFloat(spareBits);}
    public void setSpareBits(float v) {setFloat(spareBits, v, null);}
    
    public static final Property offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public float getOffset() {return getFloat(offset);}
    public void setOffset(float v) {setFloat(offset, v, null);}
    
    public static final Property numberOfItems = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public float getNumberOfItems() {return getFloat(numberOfItems);}
    public void setNumberOfItems(float v) {setFloat(numberOfItems, v, null);}
    
    public void setLocalPvid(int val)
    {
        // Only the low 12 bits survive: 0x3A5 stores 0xA5 (165) in P1 and 3 in P2, while 0x1234
        // keeps 0x34 and 2 and reads back as 0x234.
        setLocalPvidP1(val & 0x000000FF);
        setLocalPvidP2((val >> 8)&0x0000000F); 
    }
    
    public int getLocalPvid()
    {
        // The casts bind before the shift and truncate each float, so P2 = 3 and P1 = 165 give (3
        // << 8) | 165 = 933 = 0x3A5.
        return (int)getLocalPvidP2()<<8 | (int)getLocalPvidP1();      
    }
    
    public static int getSize()
    {
    	// One byte each for localPvidP1, the byte shared by localPvidP2 and spareBits, offset and
    	// numberOfItems; BTr4xDynamicActionsTable multiplies this by its row count.
    	return 1+1+1+1;
    }

    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE;
    static Class entryClass;

    static
    {
        // The class is resolved through loadClass with isRawType false, so the name built by
        // xorToString must denote an array class; its component type is what Sys.loadType
        // registers as TYPE.
        Class type = entryClass;
        if (type == null)
        {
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
        // Each character is XORed with one of five keys picked by its index modulo 5, so index 7
        // uses the case 2 key; running the same loop twice restores the input.
        for(int i = 0; i < ka.length; i++)
        {
            int k;
            switch(i % 5)
            {
            case 0:
                k = 13;
                break;

            case 1:
                k = 75;
                break;

            case 2:
                k = 108;
                break;

            case 3:
                k = 76;
                break;

            default:
                k = 126;
                break;
            }
            ka[i] = (char)(ka[i] ^ k);
        }

        // intern returns the canonical String, so equal names built here share one instance.
        return (new String(ka)).intern();
    }
}
