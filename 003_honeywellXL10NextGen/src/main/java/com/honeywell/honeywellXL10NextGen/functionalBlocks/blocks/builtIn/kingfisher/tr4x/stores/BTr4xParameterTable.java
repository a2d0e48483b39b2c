/*
 * Manages a device file section whose size and rows come from fixed-size BTr4xParameterEntry
 * children. getSize counts children of a lazily resolved entry class and multiplies by the
 * per-entry byte size. addRow creates indexed, prefix-named entries until a byte count is covered.
 * Class names and the prefix are produced by XOR-decoding constants during class initialisation.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTr4xParameterTable is a device file section holding BTr4xParameterEntry rows.
 */
public class BTr4xParameterTable extends BSylkDeviceFileSection
{
  @Override
  public Type getType()
  {
    return TYPE;
  }

  public int getSize()
  {
    if (entryClass == null)
    {
      // Resolved on first call and cached in a static field shared by all instances; rowNames[0]
      // supplies the class name here.
      entryClass = classFor(rowNames[0], false);
    }
    return getChildren(entryClass).length * BTr4xParameterEntry.getSize();
  }

  public void addRow(int size)
  {
    // Integer division drops a partial entry, so a size below one entry adds nothing. Names that
    // already exist are skipped, so repeating a call is harmless and a larger size only appends
    // missing indices.
    for (int i = 0, r = size / BTr4xParameterEntry.getSize(); i < r; i++)
    {
      if (getProperty(new StringBuffer().append(rowNames[1]).append(i).toString()) == null)
      {
        add(new StringBuffer().append(rowNames[1]).append(i).toString(), new BTr4xParameterEntry());
      }
    }

  }

  public static final Type TYPE = Sys.loadType(BTr4xParameterTable.tableClass == null ? (tableClass = classFor(decodeString(decodeChars("")), false)) : BTr4xParameterTable.tableClass);
  static Class tableClass;
  static Class entryClass;
  /**
   * Entry class name and row name prefix used by getSize and addRow.
   */

  private static final String[] rowNames = {decodeString(decodeChars(""))
    ,
    decodeString(decodeChars(""))};

  /**
   * Loads the named class; unless keepArrayType is set, returns its component type.
   */
  static Class classFor(String name, boolean keepArrayType)
  {
    try
    {
      Class c = Class.forName(name);
      if (!keepArrayType)
      {
        // With keepArrayType false, the component type is returned, which is null for a non-array
        // class.
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      // Rethrown as an Error so static initialisers calling this need no checked-exception
      // handling.
      throw new NoClassDefFoundError(message);
    }
  }

  private static char[] decodeChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
    {
      // A string shorter than two characters gets an extra XOR on its first character before
      // decodeString runs.
      chars[0] ^= 0x6f;
    }
    return chars;
  }

  private static String decodeString(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // The key cycles by index mod 5, e.g. index 7 gives 7 % 5 = 2 and key 90; XOR reverses
      // itself, so the same cycle restores the input.
      switch (i % 5)
      {
        case 0:
          key = 46;
          break;
        case 1:
          key = 80;
          break;
        case 2:
          key = 90;
          break;
        case 3:
          key = 14;
          break;
        default:
          key = 111;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal decoded names share one String instance.
    return new String(chars).intern();
  }
}
