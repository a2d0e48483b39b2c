/*
 * Models a device-file section made of rows. Each row is a BTr4xPVIDGroupTableEntry stored as a
 * child under a prefix from lookupNames followed by its index. addRow turns a section size into a
 * row count and adds only the rows that are missing, and getSize turns the child count back into a
 * size. The entry class used to pick out children is loaded on demand and cached in a static field
 * that every instance shares. TYPE is bound once, in the static initializer, from a class loaded
 * by name.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xPVIDGroupTable extends BSylkDeviceFileSection {

	////////////////////////////////////////////////////////////////
	// Class
	////////////////////////////////////////////////////////////////

	public BTr4xPVIDGroupTable()
	{

	}
	public Type getType() { return TYPE; }
	public static final Type TYPE;

	public int getSize()
	{
		// Counts only children of the cached entry class and multiplies by the entry size of 1, so
		// three rows give 3. The class is loaded on the first call and reused afterwards.
		return getChildren( entryClass != null ? entryClass : ( entryClass = loadClass( lookupNames[1], false  ) ) ).length * BTr4xPVIDGroupTableEntry.getSize();
	}
	
	/**
	 * Adds every entry row, named by its index, that is missing for the given section size.
	 */
	public void addRow(int numRows)
	{
      // Integer division drops any remainder. Rows whose names already exist are kept, so calling
      // this again with the same size adds nothing and never creates duplicate rows.
      for (  int i = 0, no = numRows / BTr4xPVIDGroupTableEntry.getSize(); i < no; i++ )
      {
    	  if(getProperty((new StringBuffer(lookupNames[0]).append(i)).toString()) == null )
    	  {
    		  add((new StringBuffer(lookupNames[0]).append(i)).toString(), new BTr4xPVIDGroupTableEntry());
    	  }
      }
	}

	// ////////////////////////////////////////////////////////////////
	// LOOKUP NAMES
	// ////////////////////////////////////////////////////////////////

	private final static String[] lookupNames = {
		decodeString( xorChars("") ),
		decodeString( xorChars("") )		
	};

	// ////////////////////////////////////////////////////////////////
	// CLASS LOADER
	// ////////////////////////////////////////////////////////////////

	static Class loadClass(String className, boolean isTableClass)
	{
		try {
				Class clazz = Class.forName(className);
		// With isTableClass false, this returns the component type of the loaded class instead of
		// the class itself.
		return (isTableClass ? clazz : clazz.getComponentType());
	}catch(ClassNotFoundException cfe)
	{
		// A checked exception cannot leave a static initializer, so a failed lookup is rethrown as
		// an Error.
		throw new NoClassDefFoundError(cfe.getMessage());
	}
}

static Class tableClass = null;

static Class entryClass = null;

// Only strings shorter than two characters get their first character flipped
private static char[] xorChars(String pStr)
{
	char[] aChar = pStr.toCharArray();
	if (aChar.length < 2)
	{
		aChar[0] = (char)(aChar[0] ^ 0x64);
	}
	return aChar;
}

private static String decodeString(char[] pChar)
{
	for(int i=0; i < pChar.length; i++)
	{
		int decodeChar = 0;
		switch (i % 5)
		{
			case 0 :
				decodeChar = 4;
				break;
			case 1 :
				decodeChar = 43;
				break;
			case 2 :
				decodeChar = 54;
				break;
			case 3 :
				decodeChar = 31;
				break;
			case 4 :
				decodeChar = 100;
				break;
		}
		pChar[i] = (char)(pChar[i] ^ decodeChar);
	}
	return (new String(pChar).intern());
}

static {

	if(tableClass == null)
	{
        tableClass = loadClass(decodeString( xorChars("") ), false );
	}
	// TYPE is static and final, so it can only be assigned here, and getType returns it for every
	// instance.
	TYPE = Sys.loadType(tableClass);
}
}
