package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

public class BKFUIUtilityClass {

	public Type getType() {
		return TYPE;
	}

	// Constants used to access certain elements of the bitset
	public static int BITSET_TEMP=0;
	public static int BITSET_HUMIDITY=1;
	public static int BITSET_CO2=2;
	public static int BITSET_LCD=3;
	public static int BITSET_2WIRE=4;
	public static int BITSET_OVERRIDE=5;
	public static int BITSET_SETPOINT=6;
	public static int BITSET_FAN=7;



	//
	// This utility method enables setting a specific element of the
	// bitset to a particular value, without changing the rest of the
	// bits.
	//
	public static BBitSet makeBitSet(BBitSet bitSet, int bitIndex, boolean value)
	{
		return BBitSet.make(bitSet,bitIndex*4,value);
	}

	//
	// This routine gets the value of the specific bit requested
	//
	public static boolean getBit(BBitSet bitSet, int bitIndex) 
	{
		return bitSet.getBit(bitIndex*4);
	}

	// Loads the named class; unless keepArray is set, the component
	// type of the named array class is returned.
	static Class loadClass(String name, boolean keepArray)
	{
		try
		{
			Class loaded = Class.forName(name);
			if (!keepArray)
				loaded = loaded.getComponentType();
			return loaded;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}


	public static final Type TYPE;
	static Class typeClass;

	static
	{
		Class typeClass = BKFUIUtilityClass.typeClass;
		if (typeClass == null)
		{
			// The class name is stored xor-encoded
			char[] chars = "".toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
				case 0: key = 17; break;
				case 1: key = 70; break;
				case 2: key = 67; break;
				case 3: key = 97; break;
				default: key = 104; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			typeClass = loadClass(new String(chars).intern(), false);
			BKFUIUtilityClass.typeClass = typeClass;
		}
		TYPE = Sys.loadType(typeClass);
	}
}
