/*
 * Models the fail-detect table of a Tr4x device file as a section of two-byte
 * BTr4xFailDetectTableEntry children. addRow creates the entries from a byte length that the file
 * store computes, and getSize turns the entry count back into bytes. Class names are XOR-decoded
 * when the class is initialized, and the resolved child class is cached in a static field that
 * every instance shares.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *   <p>BTr4xFailDetectTable  - describes Tr4x failDetectTable</p>
 */
public class BTr4xFailDetectTable extends BSylkDeviceFileSection
{

  public Type getType() { return TYPE; }
  public static final Type TYPE;
  public int getSize() 
  {
    // The child class is resolved on the first call and then reused, so getChildren counts only
    // entries of that class; with three entries the result is 3 * 2 = 6 bytes.
    if (childClass == null)
      childClass = resolveClass(encodedNames[0], false);

	return getChildren(childClass).length * BTr4xFailDetectTableEntry.getSize();
  }  
  
   public void addRow (int length)
   {
     // Integer division drops a trailing odd byte, so a length of 7 gives 3 rows; a zero or
     // negative length adds none.
     int numOfRows = length/BTr4xFailDetectTableEntry.getSize();
     
     for (int i = 0; i < numOfRows;i++)
     {
       // Existing row names are skipped, so calling this again with the same length adds nothing
       // and a larger length adds only the missing rows; rows are never removed.
       if(getProperty(new StringBuffer(encodedNames[1]).append(i).toString()) == null )
       { 
         add(new StringBuffer(encodedNames[1]).append(i).toString(), new BTr4xFailDetectTableEntry());
       }
     }
   }
  
  static Class tableClass;
  static Class childClass;
  private static final String[] encodedNames = { xorToString(xorChars("")), xorToString(xorChars("")) };

  // Resolves the type's class from its encoded name
  static
  {
    Class cls = tableClass;
    if (cls == null)
    {
      cls = resolveClass(xorToString(xorChars("")), false);
      tableClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  static Class resolveClass(String name, boolean base)
  {
    try
    {
      Class c = Class.forName(name);
      // When base is false, this returns the element type of an array class.
      return base ? c : c.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Arrays of two or more characters are returned unchanged; otherwise the first character is
   * XORed with 0x39.
   */
  private static char[] xorChars(String str)
  {
    char[] chars = str.toCharArray();
    if (chars.length >= 2) return chars;
    chars[0] = (char)(chars[0]^0x39);
    return chars;
  }

  private static String xorToString(char[] chars)
  {
    for(int i = 0, len = chars.length; i < len; i++)
    {
      // This changes the caller's array in place, using a five-character key that repeats by
      // index.
      chars[i] = (char)(chars[i]^("\n\001\037b9".charAt(i % 5)));
    }
    return new String(chars).intern();
  }
}
