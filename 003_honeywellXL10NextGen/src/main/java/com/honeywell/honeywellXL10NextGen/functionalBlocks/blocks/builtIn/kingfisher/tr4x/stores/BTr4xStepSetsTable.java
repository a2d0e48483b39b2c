/*
 * Holds BTr4xStepSetsEntry rows as named child properties of a device file section. getSize counts
 * the children of the lazily resolved entry class and multiplies that count by the entry size.
 * addRow turns a length into a row count and adds any missing rows, each named by a prefix plus an
 * index. Both methods read lookupStrings, which is decoded during class initialization, before the
 * static block that resolves the table class and sets TYPE.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xStepSetsTable extends BSylkDeviceFileSection
{

	@Override
	public Type getType()
	{
		return TYPE;
	}

	@Override
	public int getSize()
	{
		// entryClass is resolved on first use and cached in a static field that all tables share.
		if (entryClass == null)
		{
			entryClass = loadClass(lookupStrings[0], false);
		}
		// Only children of entryClass are counted, so children of other types add nothing; with 3
		// rows and an entry size of 1, the result is 3.
		return (getChildren(entryClass).length) * BTr4xStepSetsEntry.getSize();
	}

	@Override
	public void addRow(int i)
	{
		int j;
		// The row count is i divided by the entry size using integer division; addRow(3) makes
		// names ending in 0, 1 and 2.
		for (j = 0; j < (i / BTr4xStepSetsEntry.getSize()); j++)
		{
			StringBuffer stringbuffer = new StringBuffer();
			stringbuffer.append(lookupStrings[1]);
			stringbuffer.append(j);
			// A row that already has this name is kept, so repeated calls add only the missing
			// rows and never remove any.
			if (null == getProperty(stringbuffer.toString())) this.add(stringbuffer.toString(), new BTr4xStepSetsEntry());
		}
	}

	public static final Type TYPE;
	static Class tableClass;
	static Class entryClass;

	/**
	 * Static initializers run in textual order, so these strings are ready before the static block
	 * below and before any instance reads them.
	 */
	private static final String lookupStrings[] = { decodeString(toXorChars("")), decodeString(toXorChars("")), };

	static
	{
		if (tableClass == null)
		{
			tableClass = loadClass(decodeString(toXorChars("")), false);
		}
		TYPE = Sys.loadType(tableClass);
	}

	// Loads the named class, taking its component type unless flag is set
	static Class loadClass(String className, boolean flag)
	{
		try
		{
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

	// Single-character strings get an extra XOR before decoding
	private static char[] toXorChars(String s)
	{
		char[] c = s.toCharArray();
		// Only arrays shorter than two get their first char XORed with 25 before decodeString;
		// longer arrays pass through unchanged.
		if (c.length < 2)
			c[0] = (char) (c[0] ^ 25);
		return c;
	}

	// XOR-decodes an obfuscated string with a five-value key cycle
	private static String decodeString(char[] ac)
	{
		char[] c = ac;
		int n;
		for (n = 0; n < c.length; n++)
			c[n] = (char) (c[n] ^ ((n % 5 == 0) ? 8
					: (n % 5 == 1) ? 19 : (n % 5 == 2) ? 49 : (n % 5 == 3) ? 88 : 25));
		return new String(c).intern();
	}
}
