/*
 * Manages a device-file section made of BTr4xLabelsEntry children, each named with a shared prefix
 * plus an index. addRow treats its argument as a byte count and creates one two-byte entry per
 * whole pair of bytes. getSize turns the child count back into bytes. Names come from
 * encryptedStrings, which is filled at class load after the static block that registers the Type.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTr4xLabelsTable contains an array of BTr4xLabelsEntry.
 */
public class BTr4xLabelsTable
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
    // encryptedStrings is declared below and is still null here, so the class name of the table is
    // decoded inline.
    Class c = tableClass;
	if(c == null)
	c = tableClass = classForName(decodeString(decodeChars("")),false);
    TYPE = Sys.loadType(c);
  }

	public  int getSize()
  {
    Class c = entryClass;
	if(c == null)
	c = entryClass = classForName( encryptedStrings[0],false);
    // Every child of the entry class counts, whatever its name; 3 entries give 6 bytes.
    int entryCount=getChildren(c).length;
    return entryCount * BTr4xLabelsEntry.getSize();
   }
  
  public void addRow(int row)
  {
    int guard = BTr4xSensorsOffsetTable.rowGuard;
    // Integer division drops an odd byte: row 7 gives 3 entries, indexed 0 to 2.
    int endRows = row/BTr4xLabelsEntry.getSize();
    // A non-zero guard runs the first row before the bounds check
    boolean checkBounds = guard == 0;
    for(int i = 0;!checkBounds||i<endRows;i++)
    {
       checkBounds = true;
       // An entry already present under the same name is left as it is, so repeated calls only
       // fill in missing indices and never remove any.
       if(getProperty(new StringBuffer(encryptedStrings[1]).append(i).toString())==null)
       add(new StringBuffer(encryptedStrings[1]).append(i).toString() , new BTr4xLabelsEntry());
    }
  }	


  /*
   * Utility to get class for name.
   */
   static Class classForName(String name,boolean isItNoClassDefFoundError)
	{
		try
		{
			Class t = Class.forName(name);
			if(isItNoClassDefFoundError==false)
			{
				t = t.getComponentType();
			}
			return t;
		}catch(ClassNotFoundException e)
		{
			String s = e.getMessage();
			throw new NoClassDefFoundError(s);
		}
	}

	/**
	 * Two or more chars pass through unchanged; a single char is XORed with 0x2d.
	 */
	private static char[] decodeChars(String str)
	{
		char c[] = str.toCharArray();
		int length;
		do
		{
			length = c.length;
			if(length >= 2)
				return c;
		}
		while(length == 0);
		c[0] = (char)(c[0] ^ 0x2d);
		return c;
	}

	private static String decodeString(char[] chr)
	{
		int endIndex = chr.length;
		int index = 0;
		do
		{
			int val;
			// The key is picked by index modulo 5; index 3 gives key 80, and index 8 gives it
			// again.
			switch(index % 5)
			{
			case 0:
				val = 39;
				break;
			case 1:
				val = 17;
				break;
			case 2:
				val = 108;
				break;
			case 3:
				val = 80;
				break;
			default:
				val = 45;
				break;
			}
			chr[index] = (char)(val ^ chr[index]);
			index++;
		}
		while(index < endIndex);
		return new String(chr).intern();
	}

	private static final  String  encryptedStrings[]=
	{
	decodeString(decodeChars("")),
	decodeString(decodeChars(""))
	};
}
