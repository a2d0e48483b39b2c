/*
 * Models one unit-item row: a 12-bit label index split across two fields, a unit icon id, and four
 * f32 values named low, high, lowLimit and highLimit. Each field is stored as a float property and
 * carries facets that describe its element encoding. getSize reports 19 as the row's encoded
 * length, which the table holding these rows uses. setLabelIndex and getLabelIndex pack and unpack
 * the label index across labelIndexP1 and labelIndexP2, and the static block resolves the TYPE
 * that getType returns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xUnitItemsEntry extends BVector
{

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public float getLabelIndexP1()
	{
		return getFloat(labelIndexP1);
	}

	public void setLabelIndexP1(float f)
	{
		setFloat(labelIndexP1, f, null);
	}

	public float getLabelIndexP2()
	{
		return getFloat(labelIndexP2);
	}

	public void setLabelIndexP2(float f)
	{
		setFloat(labelIndexP2, f, null);
	}

	public float getSpareBits()
	{
		return getFloat(spareBits);
	}

	public void setSpareBits(float f)
	{
		setFloat(spareBits, f, null);
	}

	public float getUnitIconID()
	{
		return getFloat(unitIconID);
	}

	public void setUnitIconID(float f)
	{
		setFloat(unitIconID, f, null);
	}

	public float getLow()
	{
		return getFloat(low);
	}

	public void setLow(float f)
	{
		setFloat(low, f, null);
	}

	public float getHigh()
	{
		return getFloat(high);
	}

	public void setHigh(float f)
	{
		setFloat(high, f, null);
	}

	public float getLowLimit()
	{
		return getFloat(lowLimit);
	}

	public void setLowLimit(float f)
	{
		setFloat(lowLimit, f, null);
	}

	public float getHighLimit()
	{
		return getFloat(highLimit);
	}

	public void setHighLimit(float f)
	{
		setFloat(highLimit, f, null);
	}

	public static int getSize()
	{
		// 19 equals one byte each for labelIndexP1 and unitIconID, plus four bytes for each of the
		// four f32 fields, plus one byte; this fits labelIndexP2 and spareBits sharing one byte at
		// four bits each.
		return 19;
	}

	/**
	 * Default 255, the largest u8 value; together with labelIndexP2's default of 15, an untouched
	 * row's getLabelIndex returns 15 << 8 | 255 = 4095.
	 */
	public static final Property labelIndexP1 = newProperty(0, 255,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

	/**
	 * This field and spareBits use ub facets that differ only in the second argument, 0 here and 4
	 * there; CustomeFacetsUtil defines what these arguments mean.
	 */
	public static final Property labelIndexP2 = newProperty(0, 15,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 0, 4, null));

	public static final Property spareBits = newProperty(0, 0,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 4, 4, null));

	public static final Property unitIconID = newProperty(0, 255,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

	/**
	 * The four f32 fields default to 0 and are read and written as floats with no conversion.
	 */
	public static final Property low = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

	public static final Property high = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

	public static final Property lowLimit = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

	public static final Property highLimit = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

	// Low 8 bits go to P1, the next 4 bits to P2
	public void setLabelIndex(int i)
	{
		setLabelIndexP1(i & 0xff);
		// Bits above the twelfth are dropped: setLabelIndex(0x1234) stores 0x34 (52) in P1 and 2
		// in P2, so getLabelIndex then returns 0x234 (564).
		setLabelIndexP2(i >> 8 & 0xf);
	}

	public int getLabelIndex()
	{
		// The stored floats are cast to int before being combined; values from setLabelIndex fit
		// in 8 and 4 bits, so P1 fills bits 0 to 7 and P2 fills bits 8 to 11 without overlap.
		int i = (int) getLabelIndexP2() << 8 | (int) getLabelIndexP1();
		return i;
	}

	public static final Type TYPE;
	static Class entryClass;

	static
	{
		if (entryClass == null)
		{
			// The class is resolved and TYPE is set once, when the class initializes, and getType
			// returns that same Type for every instance.
			entryClass = loadClass(decodeString("".toCharArray()), false);
		}
		TYPE = Sys.loadType(entryClass);
	}

	// Loads the named class, taking its component type unless flag is set
	static Class loadClass(String className, boolean flag)
	{
		try
		{
			// With flag false the name must denote an array class, so that getComponentType yields
			// the element class.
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
		// XORs each char in place with one of five constants chosen by index modulo 5, then
		// returns the interned result.
		for (int index = 0; index < chars.length; ++index)
		{
			switch (index % 5)
			{
			case 0:
				chars[index] = (char) (chars[index] ^ 45);
				break;
			case 1:
				chars[index] = (char) (chars[index] ^ 110);
				break;
			case 2:
				chars[index] = (char) (chars[index] ^ 24);
				break;
			case 3:
				chars[index] = (char) (chars[index] ^ 2);
				break;
			default:
				chars[index] = (char) (chars[index] ^ 111);
				break;
			}
		}
		return new String(chars).intern();
	}

}
