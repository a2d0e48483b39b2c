/*
 * Loads a class by name and returns that class, or its component type when the flag is false,
 * turning ClassNotFoundException into NoClassDefFoundError; classCache is a static slot for a
 * class.
 */
package com.honeywell.honeywellXL10NextGen.points.ui;

final class ClassLookup
{
    
    static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class class1 = Class.forName(s);
            if(flag)
                return class1;
            else
                return class1.getComponentType();
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    static Class classCache;
}
