/*
 * Keeps BTr4xUnitItemsEntry rows as named children of a device file section. getSize multiplies
 * the count of entry-class children by 19 per row. addRow creates rows for a requested length,
 * naming each with a prefix and an index and skipping names already present. The static block
 * resolves the table class, fills both lookupStrings and then loads TYPE, so the row prefix and
 * the entry class name are ready before any instance exists.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xUnitItemsTable extends BSylkDeviceFileSection
{

	@Override
	public Type getType()
	{
		return TYPE;
	}

	@Override
	public int getSize()
	{
		if (entryClass == null)
		{
			entryClass = loadClass(lookupStrings[0], false);
		}
		// With two rows the result is 2 * 19 = 38.
		return (getChildren(entryClass).length) * BTr4xUnitItemsEntry.getSize();
	}

	@Override
	public void addRow(int i)
	{
		int j;
		// Integer division drops any remainder: addRow(40) creates rows 0 and 1 because 40 / 19 is
		// 2, and addRow(18) adds nothing.
		for (j = 0; j < (i / BTr4xUnitItemsEntry.getSize()); j++)
		{
			StringBuffer stringbuffer = new StringBuffer();
			stringbuffer.append(lookupStrings[1]);
			stringbuffer.append(j);
			// Rows already present under the same name are left as they are, so a later call with
			// a larger length only appends the new indexes.
			if (null == getProperty(stringbuffer.toString())) this.add(stringbuffer.toString(), new BTr4xUnitItemsEntry());
		}
	}

	public static final Type TYPE;

	// Loads the named class, taking its component type unless flag is set
	static Class loadClass(String s, boolean flag)
	{
		Class class1;
		try
		{
			class1 = Class.forName(s);
			if(!flag)
				class1 = class1.getComponentType();
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			String s1 = classnotfoundexception.getMessage();
			throw new NoClassDefFoundError(s1);
		}
		return class1;
	}
		
	static Class tableClass;
	static Class entryClass;
	
	private static final String lookupStrings[];

	static 
	{
      if (tableClass == null) {
         tableClass = loadClass(decodeString(toXorChars("")), false);
      }
      // lookupStrings is final and assigned here instead of at its declaration, so this block must
      // fill it before any method reads it.
      lookupStrings = new String[2];
      lookupStrings[0] = decodeString(toXorChars(""));
      lookupStrings[1] = decodeString(toXorChars(""));
      TYPE = Sys.loadType(tableClass);
	}
	   
	// Single-character strings get an extra XOR before decoding
	static private char[] toXorChars( String str )
	{
		char[] chars = str.toCharArray();
		// For length one the XOR with 83 runs and control falls through to default, which returns
		// the array; longer arrays are returned unchanged.
		switch(chars.length)
		{
		case 0:
		case 1:
			chars[0] ^= 83;
		default:
			return chars;
		}
	}
   
	// XOR-decodes an obfuscated string with a five-value key cycle
	private static String decodeString( char[] chars )
	{
		// Each char is XORed in place with one of five constants picked by index modulo 5; intern
		// returns the pooled String.
		for (int index = 0; index < chars.length; ++index)
		{
			switch(index % 5)
			{
			case 0:
				chars[index] = (char)(chars[index] ^ 18);
				break;
			case 1:
				chars[index] = (char)(chars[index] ^ 52);
				break;
			case 2:
				chars[index] = (char)(chars[index] ^ 74);
				break;
			case 3:
				chars[index] = (char)(chars[index] ^ 115);
				break;
			default:
				chars[index] = (char)(chars[index] ^ 83);
				break;
			}
		}
		return new String(chars).intern();
	}

}
