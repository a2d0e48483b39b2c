/*
 * Holds a device-file section whose rows are BTr4xPVIDSendTableEntry children, each five units
 * long. addRows discards every existing child and rebuilds the table with one new row per whole
 * entry in the given size, naming each row by a prefix plus rowCounter. hasEntry scans the rows
 * for one whose local id, remote id and group id all match. getSize multiplies the number of
 * entry-class children by 5. The entry class is loaded on demand and cached in a static field that
 * every instance shares.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xPVIDSendTable extends BSylkDeviceFileSection {

	////////////////////////////////////////////////////////////////
	// Class
	////////////////////////////////////////////////////////////////

	public BTr4xPVIDSendTable()
	{
		// rowCounter is public and is also reset to 0 at the start of addRows, so numbering
		// restarts on every rebuild.
		resetRowCounter();
	}

	public int rowCounter;
	private final void resetRowCounter()
	{
		rowCounter = 0;
	}

	public Type getType() { return TYPE; }
	public static final Type TYPE;

	public int getSize()
	{
		return getChildren( entryClass != null ? entryClass : ( entryClass = loadClass( lookupNames[0], false  ) ) ).length * BTr4xPVIDSendTableEntry.getSize();
	}
	
	public void addRows(int numRows)
	{
		
			rowCounter = 0;
			// Clearing before adding drops the old rows and any values set in them, and lets the
			// names start again from suffix 0 without clashing.
			removeAll();
	      // The size is divided by 5 and truncated: 12 gives 2 rows, with suffixes 0 and 1. Any
	      // size below 5 leaves the table empty.
	      for (  int i = 0, no = numRows / BTr4xPVIDSendTableEntry.getSize(); i < no; i++ )
			 {
  
        	  add(new StringBuffer(lookupNames[1]).append(rowCounter).toString(), new BTr4xPVIDSendTableEntry() );
        	  rowCounter++;
			 }

	}
		
	public boolean hasEntry(int localPvId, int remotePVId, int groupId)
	{

		// Only children of the cached entry class are scanned, so other child slots never match.
		Object[] children = getChildren( entryClass != null ? entryClass : ( entryClass = loadClass( lookupNames[0], false  ) ) );
		BTr4xPVIDSendTableEntry entry;

        for ( int i = 0; i < children.length; i++)
        {
        	entry = (BTr4xPVIDSendTableEntry)children[i];

        	// The int arguments are widened to float to compare with the float getters, and whole
        	// numbers up to 65535 convert exactly. The first match returns true, and an empty
        	// table returns false.
        	if(entry.getLocalPVID() == localPvId && entry.getRemotePVID() == remotePVId && entry.getGroupID() == groupId)
        	{
        		return true;
        	}
        }
		
		return false;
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
		return (isTableClass ? clazz : clazz.getComponentType());
	}catch(ClassNotFoundException cfe)
	{
		// The lookup failure is wrapped in an Error because a checked exception cannot leave the
		// static initializer.
		throw new NoClassDefFoundError(cfe.getMessage());
	}
}

// Only strings shorter than two characters get their first character flipped
private static char[] xorChars(String pStr)
{

	char[] aChar = pStr.toCharArray();
	if (aChar.length < 2)
	{
		aChar[0] = (char)(aChar[0] ^ 0x20);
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
				decodeChar = 50;
				break;
			case 1 :
				decodeChar = 15;
				break;
			case 2 :
				decodeChar = 78;
				break;
			case 3 :
				decodeChar = 87;
				break;
			case 4 :
				decodeChar = 32;
				break;
		}
		pChar[i] = (char)(pChar[i] ^ decodeChar);
	}
	return (new String(pChar).intern());
}

static Class tableClass = null;

static Class entryClass = null;

static {

	if(tableClass == null)
	{
        tableClass = loadClass(decodeString( xorChars("") ), false );
	}
	// TYPE is final and static, so this is its only assignment, and it runs before getType can be
	// called.
	TYPE = Sys.loadType(tableClass);
}
}
