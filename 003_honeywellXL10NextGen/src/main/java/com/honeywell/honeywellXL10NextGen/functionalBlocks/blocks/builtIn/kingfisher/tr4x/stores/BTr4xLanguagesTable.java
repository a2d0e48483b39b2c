/*
 * Manages a device-file section of BTr4xLanguagesEntry children, each counted as 3 bytes and named
 * with a prefix plus an index. addRow converts a byte count into that many whole entries, and
 * getSize converts the entry count back into bytes. Class and prefix strings are decoded at class
 * load through decodeChars and decodeString and kept in encryptedStrings. The entry class is
 * resolved lazily.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTr4xLanguagesTable contains an array of BTr4xLanguagesEntry.
 */
public class BTr4xLanguagesTable
  extends BSylkDeviceFileSection
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE;
  static Class tableClass;
  static Class entryClass;
  
  static
  {
	  
	// encryptedStrings is declared later and is still null while this block runs, so the name is
	// decoded inline.
	Class c = tableClass ;
	if (c==null)
	c = tableClass =classForName(decodeString(decodeChars("")),false);
    TYPE = Sys.loadType(c);
  }

public  int getSize()
{
    // Here encryptedStrings[1] names the entry class and encryptedStrings[0] is the child-name
    // prefix, the reverse of BTr4xLabelsTable.
    Class c = entryClass;
    if(c==null)
	c = entryClass = classForName(encryptedStrings[1],false);
    int entryCount = getChildren(c).length;
    // Each entry counts as 3 bytes, so 4 entries give 12.
    return entryCount * BTr4xLanguagesEntry.getSize();

}

 public void addRow(int row)
  {
    int guard = BTr4xSensorsOffsetTable.rowGuard;
    // row is a byte count divided by 3, dropping any remainder: row 10 gives 3 entries, and
    // getSize then reports 9.
    int endRows = row/BTr4xLanguagesEntry.getSize();
    // A non-zero guard runs the first row before the bounds check
    boolean checkBounds = guard == 0;
    for(int i = 0;!checkBounds||i<endRows;i++)
    {
      checkBounds = true;
      // Existing names are kept, so a later call with a smaller row leaves the extra entries in
      // place.
      if(getProperty(new StringBuffer(encryptedStrings[0]).append(i).toString())==null)
         add(new StringBuffer(encryptedStrings[0]).append(i).toString() , new BTr4xLanguagesEntry());
    }
  }
	
	/**
	 * With false, the component type of the named array class is returned; a missing class is
	 * rethrown as NoClassDefFoundError.
	 */
	static Class classForName(String name,boolean isNoClassDefFoundError)
	{
		try
		{
			Class c = Class.forName(name);
			if(!isNoClassDefFoundError)c=c.getComponentType();
			return c;
		}
		catch(ClassNotFoundException x)
		{
			String s=x.getMessage();
			throw new NoClassDefFoundError(s);

		}
	}

	/**
	 * Input of two or more chars is returned unchanged; a single char is XORed with 0x19.
	 */
	private static char[] decodeChars(String str)
	{
		char chars[] = str.toCharArray();
		int i;
		do
		{
			i = chars.length;
			if(i >= 2)
				return chars;
		}
		while(i == 0);
		chars[0] = (char)(chars[0] ^ 0x19);
		return chars;
	}

	private static String decodeString(char[] chr)
	{

		int i = chr.length;
		int j = 0;
		do
		{
			int flag;
			// The key is picked by index modulo 5; index 4 falls to the default and uses 25.
			switch(j % 5)
			{
			case 0:
				flag = 115;
				break;
			case 1:
				flag = 24;
				break;
			case 2:
				flag = 87;
				break;
			case 3:
				flag = 45;
				break;
			default:
				flag = 25;
				break;
			}
			chr[j] = (char)(flag ^ chr[j]);
			j++;
		}
		while(j < i);
		return new String(chr).intern();
	}

	private static final String encryptedStrings[]={

		decodeString(decodeChars("")),
		decodeString(decodeChars("")),

	};
}
