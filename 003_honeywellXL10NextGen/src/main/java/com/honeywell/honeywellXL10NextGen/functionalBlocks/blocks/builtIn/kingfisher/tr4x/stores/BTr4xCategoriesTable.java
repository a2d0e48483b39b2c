/*
 * Holds a device file section whose children are BTr4xCategoriesEntry rows. It reports its size as
 * rows times six bytes and grows to fit a requested byte count. Entry names start with a static
 * prefix built at class load by two character helpers.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xCategoriesTable extends BSylkDeviceFileSection  
{
	private static final String[] pathNames = {fromXorChars(toXorChars("")),fromXorChars(toXorChars(""))};
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(/*$type$*/com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesTable.class/*$type$*/);
    
  public int getSize()
	{
		// Counts every child of the entry class whatever its name, so entries added by other means
		// count too.
		int size = getChildren(/*$BTr4xCategoriesTable_entryClass$*/BTr4xCategoriesEntry.class/*$BTr4xCategoriesTable_entryClass$*/).length * BTr4xCategoriesEntry.getSize();
		return size;
	}
	
	/**
	 * Only adds rows: names already present are skipped and nothing is removed, so calling it
	 * twice with 18 still leaves three entries.
	 */
	public void addRow(int bytesNumToCreate)
	{
		int entryIndex;
		
		int rowCount = bytesNumToCreate / BTr4xCategoriesEntry.getSize();
		
		for (entryIndex = 0; entryIndex < rowCount; entryIndex++)
		{
			if (this.getProperty(pathNames[0] + entryIndex) == null)
			{
				this.add(pathNames[0] + entryIndex, new BTr4xCategoriesEntry());
			}
		}
	}

	// Decodes the XOR-masked string constants.
	private static char[] toXorChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x2b;
		}
		return chars;
	}

	private static String fromXorChars(char[] chars)
	{
		// XORs each character in place with a key that repeats every five positions, then interns
		// the result.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 64;
					break;
				case 1:
					key = 79;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 43;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
