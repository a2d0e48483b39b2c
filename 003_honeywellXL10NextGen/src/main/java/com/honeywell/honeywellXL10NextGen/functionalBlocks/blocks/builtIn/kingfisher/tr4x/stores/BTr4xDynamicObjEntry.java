/*
 * Defines one four-byte record of a dynamic objects table: a 12-bit local PVID and a 12-bit items
 * offset, each split into a full byte plus a four-bit field, with four spare bits and a four-bit
 * item count. The combined setters mask and split an int into the two part properties, and the
 * matching getters shift and join them back. The static getSize gives the byte width used by table
 * code, and the framework Type is resolved once in the static initializer.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xDynamicObjEntry extends BVector
{
    public BTr4xDynamicObjEntry()
    {

    }  
    
    public static final Property localPVIDP1 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public float getLocalPVIDP1() {return getFloat(localPVIDP1);}
    public void setLocalPVIDP1(float v) {setFloat(localPVIDP1, v, null);}
    
    /**
     * The four-bit fields pair up in shared bytes: localPVIDP2 and spareBits use facet argument
     * 0x1, itemsOffsetP2 and numOfItems use 0x3, the byte positions following localPVIDP1 and
     * itemsOffsetP1.
     */
    public static final Property localPVIDP2 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0x1, 0, 4, null));
    public float getLocalPVIDP2() {return getFloat(localPVIDP2);}
    public void setLocalPVIDP2(float v) {setFloat(localPVIDP2, v, null);}
    
    public static final Property spareBits = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0x1, 4, 4, null));
    public float getSpareBits() {return getFloat(spareBits);}
    public void setSpareBits(float v) {setFloat(spareBits, v, null);}

    public static final Property itemsOffsetP1 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    public float getItemsOffsetP1() {return getFloat(itemsOffsetP1);}
    public void setItemsOffsetP1(float v) {setFloat(itemsOffsetP1, v, null);}
    
    public static final Property itemsOffsetP2 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0x3, 0, 4, null));
    public float getItemsOffsetP2() {return getFloat(itemsOffsetP2);}
    public void setItemsOffsetP2(float v) {setFloat(itemsOffsetP2, v, null);}
    
    /**
     * numOfItems has no combined setter; callers set it directly through setNumOfItems.
     */
    public static final Property numOfItems = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0x3, 4, 4, null));
    public float getNumOfItems() {return getFloat(numOfItems);}
    public void setNumOfItems(float v) {setFloat(numOfItems, v, null);}
    
    public void setLocalPVID(int val)
    {
        // Keeps bits 0 to 11: 0x3A5 splits into 165 and 3, and higher bits such as the 0x1000 in
        // 0x1234 are dropped.
        setLocalPVIDP1(val & 0x000000FF);
        setLocalPVIDP2((val >> 8)&0x0000000F); 
    }
    
    public int getLocalPVID()
    {
        return (int)getLocalPVIDP2()<<8 | (int)getLocalPVIDP1();      
    }

    public void setItemsOffset(int val)
    {
    	// Same split as setLocalPVID: an offset of 300 (0x12C) stores 0x2C (44) in P1 and 1 in P2,
    	// while 4100 (0x1004) wraps and is stored as 4.
    	setItemsOffsetP1(val & 0x000000FF);
    	setItemsOffsetP2((val >> 8)&0x0000000F); 
    }
    
    public int getItemsOffset()
    {
        // Rebuilds the offset as (P2 << 8) | P1 after truncating each float, e.g. (1 << 8) | 44 =
        // 300.
        return (int)getItemsOffsetP2()<<8 | (int)getItemsOffsetP1();      
    }
    
    public static int getSize()
    {
    	// One byte each for localPVIDP1, the PVID/spare byte, itemsOffsetP1 and the offset/count
    	// byte.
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
            // getComponentType returns null for a non-array class, so with isRawType false the
            // name passed in must denote an array class.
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
        // Character i is XORed with the key of case i % 5, so index 5 reuses the case 0 key.
        for(int i = 0; i < ka.length; i++)
        {
            int k;
            switch(i % 5)
            {
            case 0:
                k = 85;
                break;

            case 1:
                k = 3;
                break;

            case 2:
                k = 69;
                break;

            case 3:
                k = 53;
                break;

            default:
                k = 5;
                break;
            }
            ka[i] = (char)(ka[i] ^ k);
        }

        return (new String(ka)).intern();
    }
}
