/*
 * Implements IFunctionBlockConfig by packing per-slot facet values of a block into config words
 * and writing them back. getConfig1 and setConfig1 map one bit to each slot whose facet under
 * strings[2] is 0, in slot order, storing it as a "0" or "1" string under strings[0]. Config 2 is
 * one integer kept as a facet on the slot named strings[1]. Config 3 is always 0 and writing it
 * does nothing. Each method takes the block as an argument and the class holds no per-instance
 * state.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndConfig
        extends BObject
        implements IFunctionBlockConfig
{
	/**
	 * Holds the three facet keys and slot names that every config method reads; its static block
	 * runs before TYPE is loaded.
	 */
	private static final String[] strings;
	static {
		String[] as = { decodeChars(toXorChars("")), decodeChars(toXorChars("")),
				decodeChars(toXorChars("")) };
		strings = as;
	}

	//////////////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////////////

	static Class typeClass;

	public static final Type TYPE;
	static {
		// With keepClass false, TYPE comes from the component type of the named class.
		Class cls = typeClass;
		if (cls == null) {
			cls = loadClass(decodeChars(toXorChars("")), false);
			typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

	@Override
	public Type getType()
	{
		return TYPE;
	}

	/////////////////////////////////////////////////////////////////////////
	// Component Configuration (IFunctionBlockConfig)
	/////////////////////////////////////////////////////////////////////////

	@Override
	public short getConfig1(BHoneywellComponent fb)
	{
		short rv = 0;
		// pos is the next bit to set; it moves only on matching properties, so bit n belongs to
		// the n-th matching property.
		short pos = 0x0001;
		try
		{
			// One bit per property whose facet value is 0, lowest bit first.
			Property[] props = fb.getPropertiesArray();
			for (int i = 0; i < props.length; ++i) {
				BFacets f = props[i].getFacets();
				if (f.geti(strings[2], 0x08) == 0) {
					// Example: matching properties with values "1", "0", "1" give rv = 0b101 = 5.
					// After sixteen matches pos shifts to 0, so later properties add nothing.
					rv = (short)(Integer.parseInt(((BString)f.get(strings[0])).getString()) == 1 ? rv | pos : rv);
					pos <<= 1;
				}
			}
		}
		catch (Exception e)
		{
			// On any failure, the bits gathered so far are returned.
			e.printStackTrace();

		}
		return (rv);
	}

	@Override
	public short getConfig2(BHoneywellComponent fb)
	{
		byte pos = 0;
		// No try block here, so a missing slot, missing facet or non-numeric string is thrown to
		// the caller.
		return (short)(Integer.parseInt(((BString)fb.getSlotFacets(fb.getSlot(strings[1])).get(strings[0])).getString()));
	}

	@Override
	public short getConfig3(BHoneywellComponent fb)
	{
		// Config 3 carries no data for this block.
		short rv = 0;
		return (rv);
	}

	@Override
	public void setConfig1(BHoneywellComponent fb, byte value)
	{
		byte pos = 0;
		int bit = 0;
		try
		{
			// Spreads the bits of value, lowest first, over the slots whose facet value is 0.
			Slot[] slots = fb.getSlotsArray();
			for (int i = 0; i < slots.length; ++i) {
				Slot s = slots[i];
				BFacets f = s.getFacets();
				// Slots without a strings[2] facet, and those whose kind is 8, are skipped.
				if (f.gets(strings[2], null) != null) {
					int type = f.geti(strings[2], 0x08);
					if (type != 0x08) {
						if (type == 0) {
							// Example: value 5 writes "1", "0", "1" to the first three matching
							// slots; beyond bit 7 the shift copies the byte's sign bit.
							bit = ((value) >> pos) & 0x000001;
							pos++;
							fb.setFacets(s,
									BFacets.make(f, BFacets.make(strings[0], Integer.toString(bit))));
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
	public void setConfig2(BHoneywellComponent fb, byte value)
	{
		try
		{
			// Config 2 is kept as a facet on a single slot.
			Slot s = fb.getSlot(strings[1]);
			// Stores the byte as a decimal string, from -128 to 127, merged into the slot's
			// existing facets.
			fb.setFacets(s,
					BFacets.make(fb.getSlotFacets(s), BFacets.make(strings[0], Integer.toString(value))));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void setConfig3(BHoneywellComponent fb, byte value)
	{
	}

	

	/**
	 * The name must denote an array type when keepClass is false, because its element class is
	 * returned.
	 */
	static Class loadClass(String className, boolean keepClass)
	{
		try
		{
			Class loaded = Class.forName(className);
			return keepClass ? loaded : loaded.getComponentType();
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Arrays of two or more chars are returned unchanged; a single char is XORed with 0x27 in
	 * place.
	 */
	private static char[] toXorChars(String s) {
		char[] cs = s.toCharArray();
		if (cs.length >= 2) {
			return cs;
		} else {
			if (cs.length != 0) {
				int first = cs[0];
				cs[0] = (char) (first ^ 0x27);
			}

			return cs;
		}
	}

	/**
	 * XORs the char at each position p, in place, with entry p % 5 of a five-value key, one char
	 * per outer pass, then interns the result.
	 */
	private static String decodeChars(char[] cs) {
		int length = cs.length;
		char c = (cs.length > 1) ? '\001' : '\000';
		boolean checkEnd = c != 0;
		int pos = 0;

		while (true) {
			int index;
			if (checkEnd) {
				if (length <= pos) {
					return (new String(cs)).intern();
				}

				index = pos;
			} else {
				index = pos;
			}

			while (true) {
				int original = cs[index];
				byte key;
				switch ((byte)(pos % 5)) {
				case 0:
					key = 80;
					break;
				case 1:
					key = 32;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 111;
					break;
				default:
					key = 39;
				}

				cs[index] = (char)(original ^ key);
				++pos;
				index = length;
				if ((length = index) != 0) {
					checkEnd = true;
					break;
				}
			}
		}
	}
}
