package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
*Owner of the util-related constant holder classes.
**/
public class BUtilEnums extends BObject
{
    public Type getType() { return TYPE; }

    public static final Type TYPE;
    static Class typeClass;

    /**
     * class loader
     */
    static Class loadClass(String className, boolean array)
    {
        try
        {
            Class klass = Class.forName(className);
            if (!array) klass = klass.getComponentType();
            return klass;
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        Class tmp = typeClass;
        if(tmp == null) {
            // decode the obfuscated class name with a 5-char xor key
            char[] c = "".toCharArray();
            int len = c.length;
            int i = 0;
            do
            {
                switch(i % 5)
                {
                case 0: c[i] = (char)(c[i] ^ '\030');
                        break;
                case 1: c[i] = (char)(c[i] ^ 'Z');
                        break;
                case 2: c[i] = (char)(c[i] ^ 'G');
                        break;
                case 3: c[i] = (char)(c[i] ^ ' ');
                        break;
                default: c[i] = (char)(c[i] ^ '\u0003');
                        break;
                }
                i++;
            }
            while (i < len);
            tmp = loadClass(new String(c).intern(),false);
            typeClass = tmp;
        }
        TYPE = Sys.loadType(tmp);
    }
}
