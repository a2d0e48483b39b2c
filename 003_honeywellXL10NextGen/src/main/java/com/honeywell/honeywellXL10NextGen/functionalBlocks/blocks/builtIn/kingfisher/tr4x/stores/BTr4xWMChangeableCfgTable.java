package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xWMChangeableCfgTable extends BSylkDeviceFileSection
{
  public Type getType() { return TYPE; }

  public static final Type TYPE;
  static Class typeClass;
  static Class entryClass;
  private static final String[] lookupNames = {decode(toChars("")), decode(toChars(""))};

  // The type's class name is stored encoded and resolved once.
  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      cls = loadClass(decode(toChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  public int getSize()
  {
    Class cls = entryClass;
    if (cls == null)
    {
      cls = loadClass(lookupNames[0], false);
      entryClass = cls;
    }
    return getChildren(cls).length * BTr4xWMChangeableCfgEntry.getSize();
  }


  public void addRow(int size)
  {
    int numRows = size / BTr4xWMChangeableCfgEntry.getSize();
    for (int i = 0; i < numRows; i++)
    {
      if (getProperty(lookupNames[1] + i) == null)
        add(lookupNames[1] + i, new BTr4xWMChangeableCfgEntry());
    }
  }

  /**
   * Loads a class by name; unless array is set, the name denotes an
   * array type and its component type is returned.
   */
  static Class loadClass(String name, boolean array)
  {
    try
    {
      Class cls = Class.forName(name);
      if (!array)
        cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // First decoding step: a single-character string is XORed with 0x58.
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x58;
    return chars;
  }

  // Second decoding step: XOR with a repeating five-value key.
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 73; break;
        case 1: key = 3; break;
        case 2: key = 12; break;
        case 3: key = 30; break;
        default: key = 88; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
