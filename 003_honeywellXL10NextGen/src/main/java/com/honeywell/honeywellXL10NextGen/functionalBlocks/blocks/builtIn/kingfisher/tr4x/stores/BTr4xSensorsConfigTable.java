/*
 * Keeps the sensor configuration section of a Sylk device file as numbered BTr4xSensorsConfigEntry
 * rows, each 2 bytes. getSize counts children of the lazily cached entry class named by
 * encodedNames[1] and multiplies by the row size. addRow adds rows named encodedNames[0] plus an
 * index until a byte total is covered. The static initializer unmasks the table's own class name
 * and loads TYPE from it.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Sensor Configuration Table (2 Bytes/Row)
 **/

public class BTr4xSensorsConfigTable extends BSylkDeviceFileSection
{
  public int getSize()
  {
    // The resolved class goes into a static field shared by every instance, so the lookup runs
    // once per class load. For example, 5 children give 10 bytes.
    if (entryClass == null) 
        entryClass = loadClass(encodedNames[1], false); 
    Object[] children = getChildren(entryClass);
    int totalSize = children.length * BTr4xSensorsConfigEntry.getSize();
    return totalSize;
  }
  public Type getType() { return TYPE; }
  
  /********Empty table entry creation ***********************************/
  public void addRow(int totalSize)
  {
    // Integer division drops a trailing odd byte: a total of 7 gives 7 / 2 = 3 rows. Names that
    // already exist are skipped.
    for (int index =0, cnt=totalSize/BTr4xSensorsConfigEntry.getSize();index < cnt; index++)
    {
      if (getProperty(encodedNames[0] + index) == null)
        add(encodedNames[0] + index, new BTr4xSensorsConfigEntry());
    }
    
  }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  public static final Type TYPE;
  static Class tableClass;
  static Class entryClass;
  private static final String[] encodedNames = new String[] {
    decodeString(decodeChars("")), 
    decodeString(decodeChars(""))};

  /**
   * This block runs after encodedNames has been set up, since static initializers run in textual
   * order.
   */
  static
  {
    if (tableClass == null)
      tableClass = loadClass(decodeString(decodeChars("")), false);
    TYPE = Sys.loadType(tableClass);
  }

  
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
    // A one-char array has its char XORed with 0x39, and longer arrays return unchanged.
    chars[0] ^= 0x39;
    return chars;
  }
  
  // Unmasks an embedded string with a repeating five-value XOR key.
  private static String decodeString(char[] chars) {
    int index = 0;
    do
    {
      int key;
      switch (index % 5) { case 0: key = 28;
        break;
      case 1: key = 113;
        break;
      case 2: key = 15;
        break;
      case 3: key = 116;
        break;
      default: key = 57; }
      // Each char is XORed with a key picked by index mod 5; for example, index 2 uses key 15 and
      // index 9 uses key 57. The interned string is returned.
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
