/*
 * Holds one change-of-value entry as two float-valued properties, a send delta and a send table
 * index, whose facets give their element types, and reports a fixed byte size for it. Getters and
 * setters read and write those properties directly, and the framework Type is built once at class
 * load from a name rebuilt by XOR in the static block.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSylkCOV extends BVector
{
    //region Properties

    //region Property "senDelta"

    /**
     * Send Delta
     */
    public float getSenDelta() { return getFloat(senDelta); }

    /**
     * Send Delta
     */
    public void setSenDelta(float v)
    {
        setFloat(senDelta, v, null);
    }
    //endregion

    //region Property "sendTableIndex"

    /**
     * Send Table Index
     */
    public float getSendTableIndex() { return getFloat(sendTableIndex); }

    /**
     * Send Table Index
     */
    public void setSendTableIndex(float v)
    {
        setFloat(sendTableIndex, v, null);
    }

    //endregion

    //region Type
    
    public Type getType() { return TYPE; }
    public static final Type TYPE;

    //endregion

    public static final Property senDelta = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32,null));
    public static final Property sendTableIndex = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null));

    public static int getSize()
    {
        // 5 bytes matches the declared facets: a 4-byte f32 send delta plus a 1-byte u8 send table
        // index.
        return 5;
    }

    static Class resolveClass(String className, boolean isSlot)
    {
        try
        {
            Class type = Class.forName(className);
            // For a non-slot lookup the named class is taken to be an array type and its element
            // type is returned.
            if (!isSlot)
                type = type.getComponentType();
            return type;
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    //endregion

    //region Fields

    static Class typeClass;

    static
    {
        Class type = typeClass;
        if (type == null)
        {
            // The type name is stored XOR-masked
            char[] chars = "".toCharArray();
            int i = 0;
            do
            {
                int key;
                // Each character is XORed with one of five keys picked by its index modulo 5, so
                // the key cycle repeats every five characters.
                switch (i % 5)
                {
                    case 0:
                        key = 103;
                        break;
                    case 1:
                        key = 65;
                        break;
                    case 2:
                        key = 80;
                        break;
                    case 3:
                        key = 65;
                        break;
                    default:
                        key = 54;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            while (i < chars.length);
            type = resolveClass(new String(chars).intern(), false);
            typeClass = type;
        }
        // Sys.loadType runs after the property fields above are initialised, since static
        // initialisers run in textual order.
        TYPE = Sys.loadType(type);
    }

    //endregion
}
