/*
 * Supplies the class behind BIFBManager's TYPE. decodeToString turns a character array into an
 * interned class name, resolveClass loads the class, and cachedClass holds the result so later
 * reads skip the lookup. The class is package-private, and every member except the empty
 * constructor is static.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.manager;

final class FBManagerTypeLoader
{
    static Class resolveClass(String s, boolean exact)
    {
        try
        {
            Class clazz = Class.forName(s);
            if(!exact)
                clazz = clazz.getComponentType();
            return clazz;
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Restores the class name of BIFBManager hidden by a position-keyed XOR
    static String decodeToString(char[] chars)
    {
        // Changes the array in place, so callers must pass a fresh copy, such as the result of
        // toCharArray.
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    FBManagerTypeLoader()
    {
    }

    static Class cachedClass;
}
