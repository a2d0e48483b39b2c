/*
 * Models a device file section made of fixed-size dynamic object records. addRow creates one
 * BTr4xDynamicObjEntry child for each whole record that fits in a byte count, and getSize turns
 * the child count back into bytes. The type class name, the entry class name and the row name
 * prefix are produced at class initialization by decodeChars followed by decodeString. The entry
 * class is resolved on the first getSize call and cached in a static field shared by every
 * instance.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xDynamicObjTable extends BSylkDeviceFileSection
{
  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE;
  
  static Class typeClass;
  static Class entryClass;
  
  /**
   * Element 0 is the row name prefix used by addRow; element 1 is the entry class name used by
   * getSize.
   */
  private static final String[] lookupNames = {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")) };

  static
  {
    Class c = typeClass;
    if (c == null)
    {
      typeClass = c = loadClass(decodeString(decodeChars("")), false);
    }
    TYPE = Sys.loadType(c);
  }
  
  public int getSize()
  {
    Class c = entryClass;
    if (c == null)
    {
      entryClass = c = loadClass(lookupNames[1], false);
    }
    
    return getChildren(c).length * BTr4xDynamicObjEntry.getSize();
  }
    
  public void addRow(int size)
  {
    // Integer division drops leftover bytes, and rows already present under the same name are
    // kept, so a second call with the same size adds nothing.
    int rowCount = size / BTr4xDynamicObjEntry.getSize();
    for (int i = 0; i < rowCount; i++)
    {
      if (getProperty(new StringBuffer(lookupNames[0]).append(i).toString()) == null)
      {
        add(new StringBuffer(lookupNames[0]).append(i).toString(), new BTr4xDynamicObjEntry());
      }
    }
  }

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
      chars[0] ^= 0x45;
    }

    return chars;
  }

  // Second unmasking step: every character is xored with a rotating key.
  private static String decodeString(final char[] chars)
  {
    char[] out = chars;
    for (int i = 0; i < out.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 0x1b; break;
        case 1: key = 0x27; break;
        case 2: key = 0x21; break;
        case 3: key = 0x5c; break;
        default: key = 0x45; break;
      }
      out[i] ^= key;
    }

    return new String(out).intern();
  }
}
