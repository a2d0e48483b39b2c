/*
 * Describes a device-file section whose entries each hold one string. getSize adds up each entry's
 * string length times BTr4xLabelsDataBlockEntry.getSize(), and addRow appends a new entry carrying
 * an empty string with st facets for the given row. Class and slot names come from
 * encryptedStrings, built at class load by running decodeChars and then decodeString. Resolved
 * classes are cached in the static Class fields on first use.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTr4xLabelsDataBlockTable contains an array of BTr4xLabelsDataBlockEntry.
 */
public class BTr4xLabelsDataBlockTable
  extends BSylkDeviceFileSection
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE;
   /**
    * Cached results of classForName, filled lazily so later calls skip the lookup.
    */
   static Class tableClass;
   static Class entryClass;
   static Class stringClass;

  static
  {
  	// The name is decoded inline because encryptedStrings is declared later in the file and is
  	// still null while this static block runs.
  	Class c = tableClass;
  	if(c == null)
  	tableClass = c = classForName(decodeString(decodeChars("")),false);
    TYPE =Sys.loadType(c);
  }

public int getSize()
  {
    int guard = BTr4xSensorsOffsetTable.rowGuard;
    Class c = entryClass;
    if(c == null)
    c = entryClass =classForName(encryptedStrings[3],false);
    BTr4xLabelsDataBlockEntry[]entries =
    	(BTr4xLabelsDataBlockEntry[])getChildren(c);
    // Example: entries whose strings have lengths 3 and 5 give 8 times the entry size.
    int size =0;
    // A non-zero guard reads the first entry before the bounds check
    boolean checkBounds = guard == 0;
    for(int j=0;!checkBounds||j<entries.length;j++)
    {
     checkBounds = true;
     BTr4xLabelsDataBlockEntry entry = entries[j];
     Class stringClassLocal=stringClass;
     if(stringClassLocal == null)
     stringClassLocal=stringClass=classForName(encryptedStrings[2],false);
     // Only the first BString child of each entry counts, so every entry needs at least one, as
     // addRow provides.
     BString data=(BString)entry.getChildren(stringClassLocal)[0];
     size += data.getString().length() * BTr4xLabelsDataBlockEntry.getSize();
    }
    return size;
   }
  
  public void addRow(int row)
  {
    BTr4xLabelsDataBlockEntry entry = new BTr4xLabelsDataBlockEntry();
    entry.add(encryptedStrings[0] , BString.make(""));
    // The row number goes only into the facets of the string slot; it does not change the child
    // name used below.
    entry.setFacets(entry.getSlot(encryptedStrings[0]),CustomeFacetsUtil.makeFacets(BCustomeElementType.st,row,null));
    add(encryptedStrings[1], entry);
  }	

	/**
	 * With false, the named class must be an array type, because its component type is returned,
	 * and that is null for a non-array class. A missing class is rethrown as NoClassDefFoundError
	 * with the same message.
	 */
	static Class classForName(String name,boolean isNoClassDefFoundError0)
	{
		try
		{
			Class c = Class.forName(name);
			if(!isNoClassDefFoundError0)c=c.getComponentType();
				return c;
		}
		catch(ClassNotFoundException x)
		{
			String s=x.getMessage();
			throw new NoClassDefFoundError(s);
		}
	}

	/**
	 * Input of two or more chars is returned unchanged; a single char is XORed with 0x7b.
	 */
	private static char[] decodeChars(String str)
	{
		char[] chars = str.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if(length >= 2)
				return chars;
		}
		while(length == 0);
		chars[0] = (char)(chars[0] ^ 0x7b);
		return chars;
	}

	private static String decodeString(char[] chars)
	{
		int length = chars.length;
		int i = 0;
		do
		{
			int k;
			// The key cycles through five values by index modulo 5; index 7 gives 7 % 5 = 2 and
			// key 104.
			switch(i % 5)
			{
				case(0):
				{
					k=118;
					break;
				}
				case(1):
				{
					k=87;
					break;
				}
				case(2):
				{
					k=104;
					break;
				}
				case(3):
				{
					k=98;
					break;
				}
				default:
				{
					k=123;
					break;
				}
			}
			chars[i] = (char)(chars[i] ^ k);
			i++;
		}
		while(i < length);
		// Interning lets the decoded names share one instance with equal interned strings.
		return new String(chars).intern();
	}
			
	/**
	* Strings decoded at class load.
	*/
		private static final String[] encryptedStrings={
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			};
}
