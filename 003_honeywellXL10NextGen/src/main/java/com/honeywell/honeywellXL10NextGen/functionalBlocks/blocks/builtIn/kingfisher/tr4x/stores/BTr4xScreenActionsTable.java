/*
 * Manages a device file section built from five-byte BTr4xScreenActionsEntry children. getSize
 * reports the total byte size of existing entries, and addRow fills in missing indexed entries up
 * to a requested byte count. Unlike the parameter table, rowNames[0] is the row name prefix and
 * rowNames[1] the entry class name. Both are XOR-decoded during class initialisation, and TYPE is
 * loaded from a class resolved the same way.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTr4xScreenActionsTable is a device file section holding BTr4xScreenActionsEntry rows.
 */
public class BTr4xScreenActionsTable extends BSylkDeviceFileSection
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
      // Cached in a static field on first call, so later calls and other instances skip the class
      // lookup.
      entryClass = classFor(rowNames[1], false);
    }
    // Example: four child entries of the resolved class give 4 * 5 = 20 bytes.
    return getChildren(entryClass).length * BTr4xScreenActionsEntry.getSize();
  }

  public void addRow(int size)
  {
    // For size 12, r = 12 / 5 = 2, so only rows with indices 0 and 1 are ensured and the extra two
    // bytes are ignored.
    for (int i = 0, r = size / BTr4xScreenActionsEntry.getSize(); i < r; i++)
    {
      // Skipping names that already exist keeps current rows and their values, so only absent
      // indices are added.
      if (getProperty(new StringBuffer().append(rowNames[0]).append(i).toString()) == null)
      {
        add(new StringBuffer().append(rowNames[0]).append(i).toString(), new BTr4xScreenActionsEntry());
      }
    }

  }
  public static final Type TYPE = Sys.loadType(BTr4xScreenActionsTable.tableClass == null ? (tableClass = classFor(decodeString(decodeChars("")), false)) : BTr4xScreenActionsTable.tableClass);
  static Class tableClass;
  static Class entryClass;
  /**
   * Row name prefix and entry class name used by addRow and getSize.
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
        // Without keepArrayType, the array component type is returned, which is null when the
        // loaded class is not an array.
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      // Rethrown as an Error so static field initialisers can call this without handling checked
      // exceptions.
      throw new NoClassDefFoundError(message);
    }
  }

  private static char[] decodeChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
    {
      // Only strings shorter than two characters get this extra first-character XOR before the
      // cyclic pass.
      chars[0] ^= 0x6e;
    }
    return chars;
  }

  private static String decodeString(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // The key repeats every five characters, e.g. index 7 uses 7 % 5 = 2, so key 30.
      switch (i % 5)
      {
        case 0:
          key = 57;
          break;
        case 1:
          key = 108;
          break;
        case 2:
          key = 30;
          break;
        case 3:
          key = 68;
          break;
        default:
          key = 110;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning lets equal decoded names share a single String instance.
    return new String(chars).intern();
  }
}
