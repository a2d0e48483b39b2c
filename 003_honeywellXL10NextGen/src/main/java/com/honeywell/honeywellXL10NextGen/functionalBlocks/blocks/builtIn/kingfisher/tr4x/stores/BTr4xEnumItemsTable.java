/*
 * Models the device file section holding 3-byte enum item records (BTr4xEnumItemsEntry). addRow
 * adds one entry child per whole record in a byte count, each named from a prefix plus its row
 * index, and getSize multiplies the child count by 3, so four rows report 12 bytes. The type
 * class, the entry class and the prefix come from strings passed through decodeChars and then
 * decodeString. The entry class is looked up lazily and kept in a static field shared by all
 * instances.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Section holding the enum item records.
 */
public class BTr4xEnumItemsTable extends BSylkDeviceFileSection
{
//region Type

@Override
public Type getType() { return TYPE; }
public static final Type TYPE;
static Class typeClass;

static
{
  Class c = typeClass;
  if (c == null)
  {
    typeClass = c = loadClass(decodeString(decodeChars("")), false);
  }
  TYPE = Sys.loadType(c);
}

//endregion Type


  public int getSize()
  {
    Class c = entryClass;
    if( c == null )
    {
      // Here element 0 is the class name and element 1 the row prefix, the reverse of the dynamic
      // object table.
      entryClass = c = loadClass(lookupNames[0], false);
    }
    
    return getChildren(c).length * BTr4xEnumItemsEntry.getSize();
  }
    
  public void addRow(int size)
  {
    // With 3-byte rows a size of 11 gives 3 rows, indices 0 to 2, and the remaining 2 bytes are
    // ignored.
    int rowCount = size / BTr4xEnumItemsEntry.getSize();
    for (int i = 0; i < rowCount; i++)
    {
      if (getProperty(new StringBuffer(lookupNames[1]).append(i).toString()) == null)
        add(new StringBuffer(lookupNames[1]).append(i).toString(), new BTr4xEnumItemsEntry());
    }
  }
  static Class entryClass;

  static Class loadClass(final String className, final boolean anArrayOfThisType)
  {
    Class c = null;
    try
    {
      c = Class.forName(className);
      if (!anArrayOfThisType)
      {
        return c.getComponentType();
      }
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }

    return c;
  }

  // First unmasking step: only single-character strings are changed here.
  private static char[] decodeChars(final String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
    {
      chars[0] ^= 0x77;
    }

    return chars;
  }

  private static final String[] lookupNames = {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")) };

  // Second unmasking step: every character is xored with a rotating key.
  private static String decodeString(final char[] chars)
  {
    char[] out = chars;
    for (int i = 0; i < out.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 0x24; break;
        case 1: key = 0x25; break;
        case 2: key = 0x4b; break;
        case 3: key = 0x72; break;
        default: key = 0x77; break;
      }
      out[i] ^= key;
    }

    return new String(out).intern();
  }
}
