/*
 * Holds a device file section of numbered BTr4xViewFormatSetsEntry rows, with the row class
 * resolved from the first decoded prefix and row names built from the second. addRow creates
 * missing rows for a requested size, getSize reports the row count times the entry size, and TYPE
 * is registered with Sys at class load. All three rely on the same decodeChars then decodeString
 * steps.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xViewFormatSetsTable extends BSylkDeviceFileSection { 
	public static final Type TYPE;
 
    static Class typeClass;

    static Class childClass;

	private static final String rowPrefixes[] =
    	{
			decodeString(decodeChars("")), //$NON-NLS-1$
			decodeString(decodeChars("")) //$NON-NLS-1$
		};

	static
	{
		Class cls = typeClass;
		if (cls == null)
		{
			cls = classForName(decodeString(decodeChars("")), false);
			typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}
 
    public Type getType() { return TYPE; } 

	public BTr4xViewFormatSetsTable()
	{
		super();
	} 

	/**
	 * childClass is filled on the first call; with entry size 1, five rows give 5.
	 */
	public int getSize()
	{
		Class cls = childClass;
		if (cls == null)
		{
			cls = classForName(rowPrefixes[0], false);
			childClass = cls;
		}
		return getChildren(cls).length * BTr4xViewFormatSetsEntry.getSize();
	}

	/**
	 * rows is size divided by entry size 1, so size 3 yields rows 0 to 2, and a negative size
	 * returns early when the guard is zero.
	 */
	public void addRow(int size)
	{
		// a non-zero flag runs the first row before the bound is checked
		boolean checkFirst = BTr4xSensorsOffsetTable.rowGuard == 0;
		int rows = size / BTr4xViewFormatSetsEntry.getSize();
		int i = 0;
		
		if (checkFirst && i >= rows)
			return;
		
		do
		{
			if (getProperty(new StringBuffer(rowPrefixes[1]).append(i).toString()) == null)
				add(new StringBuffer(rowPrefixes[1]).append(i).toString(), new BTr4xViewFormatSetsEntry());
			i++;
		}
		while (i < rows);
	}

	static Class classForName(String name, boolean keepClass)
	{
		try
		{
			Class cls = Class.forName(name);
			if (!keepClass)
				cls = cls.getComponentType();
			return cls;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	// single-character constants get an extra XOR on their only character
	private static char[] decodeChars(String s)
	{
		char[] chars = s.toCharArray();
		// This one-character key equals the index-4 key used in decodeString.
		if (chars.length == 1)
			chars[0] ^= 0x6d;
		return chars;
	}

	// reverses the XOR obfuscation of string constants
	private static String decodeString(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 81;
					break;
				case 1:
					key = 32;
					break;
				case 2:
					key = 59;
					break;
				case 3:
					key = 8;
					break;
				default:
					key = 109;
					break;
			}
			// Index 8 uses key 8, since 8 mod 5 is 3.
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
