/*
 * Keeps a select block's first configuration byte as a numeric facet on one named slot of a
 * BHoneywellComponent, in the same way as BSelPrtyConfig. The order in slotNames is reversed here:
 * index 0 is the facet key and index 1 is the slot name. Both are built at class load by
 * decodeChars followed by decodeString. Config2 and config3 are not used.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSelectConfig extends BObject implements IFunctionBlockConfig {

	/**
	 * Type for BSelectConfig.
	 */
	public static final Type TYPE = Sys.loadType(BSelectConfig.class);

	/**
	 * Get the type.
	 */
	@Override
	public Type getType()
	{
		return TYPE;
	}

	// [0] facet key, [1] slot name
	private static final String[] slotNames =
	{
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
	};

	@Override
	public short getConfig1(BHoneywellComponent component)
	{
		// The slot is looked up by slotNames[1] and the key by slotNames[0]. Swapping the indexes
		// would read the wrong names.
		BFacets selectFacets = component.getSlotFacets(component.getSlot(slotNames[1]));
		short temp = 0;
		try
		{
			// The value is truncated to an int and narrowed to short. If the facet is absent or is
			// not a BDouble, the exception is printed and 0 is returned.
			temp = (short) ((BDouble) selectFacets.get(slotNames[0])).getInt();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return temp;
	}

	@Override
	public short getConfig2(BHoneywellComponent component)
	{
		// no config2 for select config
		return 0;
	}

	@Override
	public void setConfig1(BHoneywellComponent component, byte config1)
	{
		Slot slot1 = null;
		try
		{
			slot1 = component.getSlot(slotNames[1]);
			// The new facet set is built from the slot's existing facets plus config1 under
			// slotNames[0]. A byte of -1 is stored as -1.0.
			component.setFacets(slot1, BFacets.make(component.getSlotFacets(slot1), BFacets.make(slotNames[0], BDouble.make(Byte.toString(config1)))));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void setConfig2(BHoneywellComponent component, byte config2)
	{
	}

	@Override
	public short getConfig3(BHoneywellComponent component)
	{
		return 0;
	}

	@Override
	public void setConfig3(BHoneywellComponent component, byte config3)
	{
	}

	// first step of decoding the stored string constants
	private static char[] decodeChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x1d;
		}
		return chars;
	}

	// second step: xor every char with a rotating five-value key
	private static String decodeString(char[] chars)
	{
		// Rotates through five XOR keys by index modulo 5. The keys differ from those in the other
		// config classes, so each class decodes only its own constants.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 91;
					break;
				case 1:
					key = 124;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 108;
					break;
				default:
					key = 29;
					break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
