/*
 * Reads and writes a block's first configuration byte as a numeric facet on one named slot of a
 * BHoneywellComponent, through the IFunctionBlockConfig accessors. slotNames holds the slot name
 * and the facet key, and both are built once at class load by passing each stored constant through
 * decodeChars and then decodeString. Config2 and config3 carry nothing: their getters return 0 and
 * their setters do nothing.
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

public class BSelPrtyConfig extends BObject implements IFunctionBlockConfig {

	/**
	 * Type for BSelPrtyConfig.
	 */
	public static final Type TYPE = Sys.loadType(BSelPrtyConfig.class);

	/**
	 * Get the type.
	 */
	@Override
	public Type getType()
	{
		return TYPE;
	}

	// [0] slot name, [1] facet key on that slot
	private static final String[] slotNames =
	{
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};

	/**
	 * @see IFunctionBlockConfig#getConfig1(BHoneywellComponent)
	 */
	@Override
	public short getConfig1(BHoneywellComponent component)
	{
		// The slot and facet lookup sits outside the try, so a failure there reaches the caller;
		// only the read below falls back to 0.
		BFacets selectFacets = component.getSlotFacets(component.getSlot(slotNames[0]));
		short temp = 0;
		try
		{
			// The facet is cast to BDouble, truncated by getInt and narrowed to short. A missing
			// facet or one of another type throws, the trace is printed, and the result stays 0.
			temp = (short) ((BDouble) selectFacets.get(slotNames[1])).getInt();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * @see IFunctionBlockConfig#getConfig2(BHoneywellComponent)
	 */
	@Override
	public short getConfig2(BHoneywellComponent component)
	{
		// no config2 for BSelPrty config
		return 0;
	}

	/**
	 * @see IFunctionBlockConfig#setConfig1(BHoneywellComponent, byte)
	 */
	@Override
	public void setConfig1(BHoneywellComponent component, byte config1)
	{
		Slot slot1 = null;
		try
		{
			slot1 = component.getSlot(slotNames[0]);
			// Merges the slot's current facets with one entry holding config1, so other facets on
			// the slot stay in place. config1 is signed, so a byte of 200 arrives as -56, is
			// stored as -56.0, and getConfig1 returns -56.
			component.setFacets(slot1, BFacets.make(component.getSlotFacets(slot1), BFacets.make(slotNames[1], BDouble.make(Byte.toString(config1)))));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @see IFunctionBlockConfig#setConfig2(BHoneywellComponent, byte)
	 */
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
			chars[0] ^= 0x2c;
		}
		return chars;
	}

	// second step: xor every char with a rotating five-value key
	private static String decodeString(char[] chars)
	{
		// Each char is XORed with the key chosen by its index modulo 5, so index 7 uses the third
		// key. The same pass run twice gives back its input.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 111;
					break;
				case 1:
					key = 25;
					break;
				case 2:
					key = 121;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 44;
					break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
