/*
 * Packs a switch block's settings into two configuration bytes. Config1 is a numeric facet on one
 * named slot, as in the other config classes. Config2 is a bit mask with one bit for each member
 * whose facet under slotNames[0] parses to 4 or 5. getConfig2 walks the component's properties and
 * sets a bit where the slotNames[1] facet parses to 1. setConfig2 walks the slots and writes each
 * bit back into that facet. Bits follow iteration order, so the first matching member owns bit 0.
 * Config3 is unused.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchConfig extends BObject implements IFunctionBlockConfig {

	/**
	 * Type for BSwitchConfig.
	 */
	public static final Type TYPE = Sys.loadType(BSwitchConfig.class);

	/**
	 * Get the type.
	 */
	@Override
	public Type getType()
	{
		return TYPE;
	}

	// [0] and [1] facet keys on the input slots, [2] facet key, [3] slot name
	private static final String[] slotNames =
	{
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars(""))
	};

	@Override
	public short getConfig1(BHoneywellComponent component)
	{
		// The slot is named by slotNames[3] and the facet key by slotNames[2]. The value is read
		// as a BDouble and narrowed to short, and it falls back to 0 on failure.
		BFacets selectFacets = component.getSlotFacets(component.getSlot(slotNames[3]));
		short temp = 0;
		try
		{
			temp = (short) ((BDouble) selectFacets.get(slotNames[2])).getInt();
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
		short temp = 0;
		// count1 masks the bit for the next matching property. It doubles only after a match, so
		// members that do not match use no bit.
		int count1 = 0x01;
		try
		{
			// one bit per property whose type facet is 4 or 5
			for (Property property : component.getPropertiesArray())
			{
				BFacets selectFacets = property.getFacets();
				if (selectFacets.get(slotNames[0]) != null)
				{
					// These facets are read as BString and parsed. A value that is not numeric
					// throws, which ends the loop and returns the bits gathered so far.
					if ((Integer.parseInt(((BString) selectFacets.get(slotNames[0])).getString()) == 4)
							|| (Integer.parseInt(((BString) selectFacets.get(slotNames[0])).getString()) == 5))
					{
						// Example: three matching properties whose slotNames[1] facets read 1, 0,
						// 1 set bits 0 and 2, which gives 5.
						temp = (short) ((Integer.parseInt(((BString) selectFacets.get(slotNames[1])).getString()) == 1) ? (temp | count1)
								: (temp));
						count1 = (count1 << 1);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return temp;
	}

	@Override
	public void setConfig1(BHoneywellComponent component, byte config1)
	{
		Slot slot1 = null;
		try
		{
			slot1 = component.getSlot(slotNames[3]);
			// Integer.toString gives the same text as Byte.toString here, so config1 is stored as
			// a double exactly as in the select configs.
			component.setFacets(slot1, BFacets.make(component.getSlotFacets(slot1), BFacets.make(slotNames[2], BDouble.make(Integer.toString(config1)))));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void setConfig2(BHoneywellComponent component, byte config2)
	{
		// spread the bits of config2 over the slots whose type facet is 4 or 5
		int count = 0x01;
		byte temp1 = 0;
		try
		{
			Slot slots[] = component.getSlotsArray();
			for (Slot slot : slots)
			{
				BFacets selectFacets = slot.getFacets();
				if (selectFacets.get(slotNames[0]) != null)
				{
					if (Integer.parseInt(((BString) selectFacets.get(slotNames[0])).getString()) != 8)
					{
						if ((Integer.parseInt(((BString) selectFacets.get(slotNames[0])).getString()) == 4)
								|| (Integer.parseInt(((BString) selectFacets.get(slotNames[0])).getString()) == 5))
						{
							// temp1 counts the matches so far and count stays 1, so this takes bit
							// temp1 of config2. With config2 = 5, the first three matching slots
							// get 1, 0, 1.
							int bit = (config2 >> temp1) & count;
							temp1++;
							// The bit is stored as a string so that getConfig2's BString parse
							// reads it back. Other facets on the slot are kept.
							component.setFacets(slot, BFacets.make(selectFacets, BFacets.make(slotNames[1], Integer.toString(bit))));
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public short getConfig3(BHoneywellComponent component)
	{
		// no config3 for switch config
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
			chars[0] ^= 0x4b;
		}
		return chars;
	}

	// second step: xor every char with a rotating five-value key
	private static String decodeString(char[] chars)
	{
		// The XOR key cycles through five values by index modulo 5. Applying the pass again
		// restores the input.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 26;
					break;
				case 1:
					key = 86;
					break;
				case 2:
					key = 77;
					break;
				case 3:
					key = 111;
					break;
				default:
					key = 75;
					break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
