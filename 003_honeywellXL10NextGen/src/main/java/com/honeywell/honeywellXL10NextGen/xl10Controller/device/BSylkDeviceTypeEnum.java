/*
 * Frozen enum of Sylk device kinds with ordinals 0 (sensor), 1 (actuator), 3 (io) and 255
 * (unknown). No constant has ordinal 2. Both make methods resolve through the shared range of the
 * four constants, obtained here from sensor, by ordinal or by tag. The static block resolves the
 * class by name and registers it as TYPE.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSylkDeviceTypeEnum extends BFrozenEnum
{
	static Class cachedClass;
    public static final Type TYPE;
	public static final int 		SENSOR 		= 0;
	public static final int 		ACTUATOR 	= 1;
	public static final int 		IO 			= 3;
	public static final int 		UNKNOWN		= 255;
	public static final BSylkDeviceTypeEnum sensor  	= new BSylkDeviceTypeEnum(0);
	public static final BSylkDeviceTypeEnum actuator  	= new BSylkDeviceTypeEnum(1);
	public static final BSylkDeviceTypeEnum io  		= new BSylkDeviceTypeEnum(3);
	public static final BSylkDeviceTypeEnum unknown  	= new BSylkDeviceTypeEnum(255);
	
	public final Type getType()
	{
	    return TYPE;
	}

	/**
	 * Looks up the constant whose ordinal matches, for example 3 gives io and 255 gives unknown.
	 */
	public static final BSylkDeviceTypeEnum make(int ordinal)
	{
	    return (BSylkDeviceTypeEnum)sensor.getRange().get(ordinal, false);
	}

	/**
	 * Looks up a constant by its tag name instead of its ordinal.
	 */
	public static final BSylkDeviceTypeEnum make(String tag)
	{
	    return (BSylkDeviceTypeEnum)sensor.getRange().get(tag);
	}

    static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class class1 = Class.forName(s);
            return flag ? class1 : ((Class) (class1.getComponentType()));
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    /**
     * Runs once on class load. It recovers the class name from a char array by XOR with the
     * cycling keys 35, 54, 62, 36 and 34, loads it with flag false and registers TYPE.
     */
    static 
    {
        Class class1 = cachedClass;
        if(class1 == null)
        {
            // the class name is stored XOR-obfuscated with a five-value rolling key
            char[] chars = "".toCharArray();
            int i = 0;
            do
            {
                int key;
                switch (i % 5)
                {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 34;
                    break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            while (i < chars.length);
			cachedClass = class1 = loadClass(new String(chars).intern(), false);
        }
        TYPE = Sys.loadType(class1);
	}

	/**
	 * Private, so the four constants above are the only instances.
	 */
	private BSylkDeviceTypeEnum(int ordinal)
	{
	    super(ordinal);
	}

}
