/*
 * Keeps a device file section of BSylkCOV rows and reports its byte size as the row count times
 * the fixed per-row size. The row class is resolved from a decoded name on the first getSize call
 * and cached in a static field, and the section's own Type is loaded once at class load.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSylkCOVTable extends BSylkDeviceFileSection
{
    //region Type

    public Type getType() { return TYPE; }
    public static final Type TYPE;

    //endregion

    /**
     * The size of the COV table in bytes
     */
    public int getSize()
    {
        String typeName = BSylkCOVTable.childTypeName;
        if (BSylkCOVTable.childClass == null)
            BSylkCOVTable.childClass = resolveClass(typeName, false);
        // Only children of the cached row class are counted; for example three such rows give 3 ×
        // 5 = 15 bytes.
        return getChildren(BSylkCOVTable.childClass).length * BSylkCOV.getSize();
    }

    //region Utils
    static Class resolveClass(String className, boolean isSlot)
    {
        try
        {
            Class type = Class.forName(className);
            if (!isSlot)
                type = type.getComponentType();
            return type;
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static char[] prepareChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
        {
            // A one-character input gets an extra XOR here before decodeString runs its five-key
            // cycle over it.
            chars[0] ^= 0x69;
        }
        return chars;
    }

    // Reverses the XOR masking of the stored string constants
    private static String decodeString(char[] chars)
    {
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 105;
                    break;
            }
            // The array is changed in place and then turned into an interned String.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        while (i < chars.length);
        return new String(chars).intern();
    }
    //endregion

    //region Fields

    static Class typeClass;
    /**
     * Decoded once when the class loads, before the static block below runs.
     */
    private static final String childTypeName = decodeString(prepareChars(""));
    static Class childClass;

    static
    {
        Class type = typeClass;
        if (type == null)
        {
            type = resolveClass(decodeString(prepareChars("")), false);
            typeClass = type;
        }
        TYPE = Sys.loadType(type);
    }

    //endregion
}
