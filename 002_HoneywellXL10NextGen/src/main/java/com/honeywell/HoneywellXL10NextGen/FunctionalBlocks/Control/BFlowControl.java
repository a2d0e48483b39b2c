/*
 * Component block whose Baja Type is resolved once at class load through loadClass and the XOR
 * string routines. When its block ID is -1, it calls generateProperties with a name from the same
 * routines before the base start-up.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Control;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFlowControl extends BHoneywellComponent
{
	public static final Type TYPE;
	static Class typeClass;
	/**
	 * Computed once during class initialization, ahead of the static block below.
	 */
	private static final String propertiesName = unscrambleToString(scrambleToChars(""));

	static
	{
		Class typeClass = BFlowControl.typeClass;
		if (typeClass == null)
		{
			typeClass = loadClass(unscrambleToString(scrambleToChars("")), false);
			BFlowControl.typeClass = typeClass;
		}
		TYPE = Sys.loadType(typeClass);
	}

	// ------------------------------------------------------------
	// Type
	// ------------------------------------------------------------

	/**
	 * Get the type of this block
	 */
	@Override
	public Type getType ()
	{
		return TYPE;
	} // Type

	@Override
	public void started() {
		// The generateProperties call must come before super.started() so its effect is in place
		// for the base start-up; any other block ID skips it.
		if (-1 == getNBlockID())
		{
			generateProperties( propertiesName);
		}
        super.started();
    }

	// Resolves a class by name, taking its component type unless keepArray is set
	static Class loadClass(String name, boolean keepArray)
	{
		try
		{
			Class resolved = Class.forName(name);
			if (!keepArray)
			{
				// getComponentType returns the element type of an array class and null for any
				// other class, so with keepArray false the name must denote an array class.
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
		// A single character is XORed with 0x6b; two or more characters pass through unchanged.
		current[0] ^= 0x6b;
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
				// Keys repeat every five positions, so index 9 takes 9 % 5 = 4, the default key
				// 107; each character is processed once before the interned String is returned.
				switch (index % 5)
				{
					case 0:
						key = 108;
						break;
					case 1:
						key = 92;
						break;
					case 2:
						key = 27;
						break;
					case 3:
						key = 78;
						break;
					default:
						key = 107;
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
