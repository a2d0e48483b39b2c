/*
 * Defines a frozen Niagara enum with three message-service values, whose ordinals 0, 1 and 2 match
 * the int constants. Both make methods look values up through the range of the Unackd instance,
 * and each instance shares that one range. The static block resolves this class once through
 * loadClass, caches it in typeClass and registers TYPE with Sys.loadType, which getType then
 * returns.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNvoMessageServiceEnum extends BFrozenEnum
{

    /**
     * Each int constant equals the ordinal given to the instance of the same meaning below, so a
     * make(int) call with a constant returns that instance; change both together.
     */
    public static final int UNACKD = 0;
    public static final int ACKD = 1;
    public static final int UNACKD_RPT = 2;
    public static final BNvoMessageServiceEnum Unackd = new BNvoMessageServiceEnum(0);
    public static final BNvoMessageServiceEnum Ackd = new BNvoMessageServiceEnum(1);
    public static final BNvoMessageServiceEnum Unackd_Rpt = new BNvoMessageServiceEnum(2);

    public Type getType()
    {
        return TYPE;
    }

    public static BNvoMessageServiceEnum make(int ordinal)
    {
        return (BNvoMessageServiceEnum)Unackd.getRange().get(ordinal, false);
    }

    public static BNvoMessageServiceEnum make(String tag)
    {
        return (BNvoMessageServiceEnum)Unackd.getRange().get(tag);
    }

    private BNvoMessageServiceEnum(int ordinal)
    {
        super(ordinal);
    }

    public static final Type TYPE;
    // cached class of this type, loaded once
    static Class typeClass;

    static
    {
        Class cls = typeClass;
        if (cls == null)
        {
            // XOR-decode the obfuscated class name
            char[] chars = "".toCharArray();
            // Each character is XOR-ed with a key chosen by its position modulo 5, so position 7
            // uses 7 % 5 = 2 and key 69.
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 105;
                    break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            cls = loadClass(new String(chars).intern(), false);
            typeClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

    static Class loadClass(String name, boolean asIs)
    {
     // With asIs false the component type of the named class is returned, so the name must denote
     // an array class to give a non-null result; a missing class becomes a NoClassDefFoundError
     // during class initialisation.
     try{Class cl = Class.forName(name);
        if(!asIs)
            cl = cl.getComponentType();
        return cl;
        }catch(ClassNotFoundException classnotfoundexception){
        throw new NoClassDefFoundError(classnotfoundexception.getMessage());}
        }



}
