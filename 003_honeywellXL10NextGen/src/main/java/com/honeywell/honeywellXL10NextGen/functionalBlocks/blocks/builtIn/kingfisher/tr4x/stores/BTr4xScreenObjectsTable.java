/*
 * Keeps the screen-objects section of a Sylk device file as numbered BTr4xScreenObjectsEntry
 * children and reports its size in bytes. getSize counts children of an entry class that it
 * resolves lazily from the static encodedNames table, then multiplies by the entry's fixed row
 * size. addRow creates enough numbered empty rows to cover a byte total, using encodedNames[1] as
 * the row-name prefix. Both encodedNames strings and the table class name pass through decodeChars
 * and then decodeString while the class loads.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Screen Object Table
 **/
public class BTr4xScreenObjectsTable extends BSylkDeviceFileSection
{

  public Type getType() { return TYPE; }
  
  /**
   * Resolves the entry class on first use and caches it in the shared static field. The result is
   * the child count times the row size, so a table with no matching children reports 0.
   */
  public int getSize()
  {
    if (entryClass == null) 
        entryClass = loadClass(encodedNames[0], false); 
    Object[] children = getChildren(entryClass);
    int totalSize = children.length * BTr4xScreenObjectsEntry.getSize();
    return totalSize;
  }
  /********Empty table entry creation ***********************************/
  public void addRow(int totalSize)
  {
    // Integer division drops any partial row at the end of totalSize. Rows whose name already
    // exists are skipped, so repeated calls only fill gaps and never replace existing entries.
    for (int index =0, cnt=totalSize/BTr4xScreenObjectsEntry.getSize();index < cnt; index++)
    {
      if (getProperty(encodedNames[1] + index) == null)
        add(encodedNames[1] + index, new BTr4xScreenObjectsEntry());
    }
    
  }

  public static final Type TYPE;
  static Class tableClass;
  static Class entryClass;
  private static final String[] encodedNames = new String[] {
    decodeString(decodeChars("")), 
    
    decodeString(decodeChars(""))
  };

  /**
   * Runs after encodedNames has been set up, because static initializers run in textual order.
   * TYPE therefore comes from the class named by the unmasked string.
   */
  static
  {
    if (tableClass == null)
      tableClass = loadClass(decodeString(decodeChars("")), false);
    TYPE = Sys.loadType(tableClass);
  }

  
  /**
   * With isArray false, the component type of the named class is returned instead of the class
   * itself. A missing class becomes a NoClassDefFoundError, so a class-load failure shows up as an
   * initialization error.
   */
  static Class loadClass(String className, boolean isArray)
  {
    try
    {
      Class type = Class.forName(className);
      if (!isArray) type = type.getComponentType();
      return type;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  // Single-character strings get their first character unmasked here.
  private static char[] decodeChars(String s) {
    char[] chars = s.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) return chars;
    } while (length == 0);
    // Arrays of two or more chars come back untouched, and a one-char array has its only char
    // XORed with 0xC before decodeString runs.
    chars[0] ^= 0xC;
    return chars;
  }
  
  // Unmasks an embedded string with a repeating five-value XOR key.
  private static String decodeString(char[] chars) {
    int index = 0;
    do
    {
      int key;
      switch (index % 5) { case 0: key = 6;
        break;
      case 1: key = 39;
        break;
      case 2: key = 87;
        break;
      case 3: key = 84;
        break;
      default: key = 12; }
      // The key is picked by index mod 5; for example, index 7 gives 7 % 5 = 2 and uses key 87.
      // The interned result lets equal names share one instance.
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
