/*
 * Reads and writes the first configuration value of a function block as a numeric facet on one
 * slot of the component, for the IFunctionBlockConfig interface. The slot name and facet key come
 * from slotNames, built at class load by the two XOR string routines, and the Baja Type is loaded
 * once in the static initializer. Only the first value is kept: the second and third getters
 * return 0 and their setters change nothing.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Control;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAiaConfig extends BObject implements IFunctionBlockConfig {
	public static final Type TYPE;
	static Class typeClass;

	/**
	 * Index 0 names the slot whose facets are read and written; index 1 is the facet key that
	 * holds the value.
	 */
	private static final String[] slotNames = {unscrambleToString(scrambleToChars("")),unscrambleToString(scrambleToChars(""))};

	static
	{
		Class typeClass = BAiaConfig.typeClass;
		if (typeClass == null)
		{
			typeClass = loadClass(unscrambleToString(scrambleToChars("")), false);
			BAiaConfig.typeClass = typeClass;
		}
		TYPE = Sys.loadType(typeClass);
	}
	
	@Override
	public Type getType()
	{
		return TYPE;
	}

	@Override
	public short getConfig1(BHoneywellComponent honeywellComponent) {
		short config1 = 0;
		// The slot and facet lookup sits outside the try, so a failure here reaches the caller
		// instead of yielding 0.
		BFacets baseSlotFacets = honeywellComponent.getSlotFacets(honeywellComponent.getSlot(slotNames[0]));
		BDouble value = null;
		try {
			// A missing facet gives null and a non-BDouble value fails the cast; both are caught,
			// the trace is printed and 0 is returned. The double is truncated to int, then
			// narrowed to short.
			value = (BDouble)baseSlotFacets.get(slotNames[1]);
			config1 = (short) value.getInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config1;
	}

	@Override
	public short getConfig2(BHoneywellComponent honeywellComponent) {
		return 0;
	}

	@Override
	public void setConfig1(BHoneywellComponent honeywellComponent,
			byte config1) {
		Slot baseSlot;
		try 
		{
			baseSlot = honeywellComponent.getSlot(slotNames[0]);
			// The slot's current facets are combined with one new facet whose BDouble is made from
			// the decimal text of the signed byte, so a byte of 0xC8 is stored as -56 and
			// getConfig1 later returns -56.
			honeywellComponent.setFacets(baseSlot, BFacets.make(honeywellComponent.getSlotFacets(baseSlot), BFacets.make(slotNames[1], BDouble.make(Integer.toString((int) config1)))));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void setConfig2(BHoneywellComponent honeywellComponent,
			byte config2) {
	}

	@Override
	public short getConfig3(BHoneywellComponent honeywellComponent) {
		return 0;
	}

	@Override
	public void setConfig3(BHoneywellComponent honeywellComponent,
			byte config3) {
		
	}

	// Resolves a class by name, taking its component type unless keepArray is set
	static Class loadClass(String name, boolean keepArray)
	{
		try
		{
			Class resolved = Class.forName(name);
			if (!keepArray)
			{
				resolved = resolved.getComponentType();
			}
			return resolved;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	// First stage of decoding the stored string constants
	private static char[] scrambleToChars(String str)
	{
		// A string of two or more characters comes back unchanged; a single character is XORed
		// with 0x59 before the second stage.
		char[] chars = str.toCharArray();
		char[] current = chars;
		int length;
		char[] result;
		do
		{
			length = current.length;
			result = chars;
			if (length >= 2)
			{
				return result;
			}
			chars = result;
			current = result;
		} while (length == 0);
		result = chars;
		current[0] ^= 0x59;
		return result;
	}

	// Second stage of decoding the stored string constants
	private static String unscrambleToString(char[] src)
	{
		int length = src.length;
		int index = 0;
		int end = length;
		char[] chars = src;
		int checkEnd;
		if (length <= 1)
		{
			checkEnd = 0;
		}
		else
		{
			checkEnd = 1;
		}
		while (true)
		{
			if (checkEnd != 0)
			{
				if ((end = end) <= index)
				{
					return new String(chars).intern();
				}
				checkEnd = 0;
				continue;
			}
			char[] target = chars;
			int position = index;
			while (true)
			{
				char c = target[position];
				int key;
				switch (index % 5)
				{
					case 0:
						key = 35;
						break;
					case 1:
						key = 103;
						break;
					case 2:
						key = 58;
						break;
					case 3:
						key = 8;
						break;
					default:
						key = 89;
						break;
				}
				target[position] = (char) (c ^ key);
				index++;
				if ((end = end) != 0)
				{
					checkEnd = 1;
					break;
				}
				target = chars;
				position = end;
			}
		}
	}
}
