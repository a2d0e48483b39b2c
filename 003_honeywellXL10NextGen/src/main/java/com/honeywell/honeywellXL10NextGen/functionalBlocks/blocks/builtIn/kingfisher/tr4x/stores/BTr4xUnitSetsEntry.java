/*
 * Defines a BVector row with a single u8 offset field, read and written as a float, and a fixed
 * encoded length of one reported by getSize. Its layout matches BTr4xStepSetsEntry; only the
 * constants that decodeString uses for the class name differ. The static block resolves the class
 * and sets TYPE, which getType returns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xUnitSetsEntry extends BVector
{

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public float getOffset()
	{
		return getFloat(offset);
	}

	public void setOffset(float f)
	{
		setFloat(offset, f, null);
	}

	public static int getSize()
	{
		// Fixed length of one for the single u8 offset, so a table that divides a length by this
		// value gets one row per unit.
		return 1;
	}

	/**
	 * Flags and default are both 0; the u8 facets describe how the float value is encoded.
	 */
	public static final Property offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

	public static final Type TYPE;
	
	static Class entryClass;

	static
	{
		if (entryClass == null)
		{
			// toCharArray returns a fresh array, so the in-place XOR in decodeString never changes
			// the literal.
			entryClass = loadClass(decodeString("".toCharArray()), false);
		}
		TYPE = Sys.loadType(entryClass);
	}

	// Loads the named class, taking its component type unless flag is set
	static Class loadClass(String className, boolean flag)
	{
		try
		{
			// With flag false the name must denote an array class, because the component type is
			// what gets returned.
			Class class1 = Class.forName(className);
			if (!flag)
				class1 = class1.getComponentType();
			return class1;
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	// XOR-decodes an obfuscated string with a five-value key cycle
	private static String decodeString(char[] chars)
	{
		// Each char is XORed with one of five constants chosen by its index modulo 5, and the
		// interned result is returned.
		for (int index = 0; index < chars.length; ++index)
		{
			switch (index % 5)
			{
			case 0:
				chars[index] = (char) (chars[index] ^ 99);
				break;
			case 1:
				chars[index] = (char) (chars[index] ^ 17);
				break;
			case 2:
				chars[index] = (char) (chars[index] ^ 34);
				break;
			case 3:
				chars[index] = (char) (chars[index] ^ 115);
				break;
			default:
				chars[index] = (char) (chars[index] ^ 83);
				break;
			}
		}
		return new String(chars).intern();
	}

}
