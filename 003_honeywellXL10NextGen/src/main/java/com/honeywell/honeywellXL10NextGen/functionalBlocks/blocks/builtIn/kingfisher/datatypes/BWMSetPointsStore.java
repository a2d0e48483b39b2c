/*
 * Keeps a table of BWMSetPoints rows as dynamic child properties and byte-swaps raw PDU data in
 * four-byte words. The static block resolves the component Type once through loadTypeClass and
 * Sys.loadType. The class name and the row prefix are both rebuilt when the class loads, by
 * passing through the two char-XOR helpers.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWMSetPointsStore extends BKFStore
{
	public Type getType()
	{
		return (TYPE);
	}

	public static final Type	TYPE;
	static Class				typeClass32;

	private static final String	rowPrefix	= fromScrambled(toScrambled(""));

	static
	{
		Class typeClass = typeClass32;
		if (typeClass == null)
		{
			typeClass = loadTypeClass(fromScrambled(toScrambled("")), false);
			typeClass32 = typeClass;
		}
		TYPE = Sys.loadType(typeClass);
	}

	/**
	 * Adds only the rows that are missing, named prefix plus index from 0 to count-1, and keeps
	 * existing rows. Calling it with 3 and then with 5 adds just rows 3 and 4.
	 */
	public void addRows(int count)
	{
		for (int i = 0; i < count; i++)
		{
			if (this.getProperty(new StringBuffer(rowPrefix).append(i).toString()) == null)
			{
				this.add(new StringBuffer(rowPrefix).append(i).toString(), new BWMSetPoints());
			}
		}
	}

	public void changeEndinessAndUpdateTableLength(byte[] pduHex, int startPosition, int totalLength)
	{
		// The count is whole four-byte words, so any remainder is neither counted nor swapped. For
		// example, a length of 10 gives 2 words and leaves the last 2 bytes alone.
		lengthCounter = totalLength / 4;
		for (int pointer = 0; pointer < lengthCounter; pointer++)
		{
			// Word k starts at startPosition + 4k, so word 2 starts at startPosition + 8.
			BUtilityClass.swapByteArray(pduHex, startPosition + (pointer * 4), 4);
		}
	}

	static Class loadTypeClass(String name, boolean isForXL10)
	{
		try
		{
			Class clazz = Class.forName(name);

			if (!isForXL10)
			{
				clazz = clazz.getComponentType();
			}
			return clazz;
		}
		catch (ClassNotFoundException e)
		{
			String msg = e.getMessage();
			throw new NoClassDefFoundError(msg);
		}
	}

	private static char[] toScrambled(String in)
	{
		char[] chars = in.toCharArray();
		// Only single-character input is changed
		if (chars.length < 2)
		{
			chars[0] ^= 0x41;
		}
		return chars;
	}

	private static String fromScrambled(char[] scrambled)
	{
		// Each character is XORed with one of five constants, chosen by its index modulo 5.
		for (int i = 0, j = scrambled.length; i == 0 || i < j; i++)
		{
			scrambled[i] ^= (char) (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 65 : 50)
					: 41) : 113) : 80);
		}
		return new String(scrambled).intern();
	}

}
