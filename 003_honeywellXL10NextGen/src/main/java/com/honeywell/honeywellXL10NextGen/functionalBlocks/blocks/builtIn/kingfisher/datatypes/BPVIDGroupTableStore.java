/*
 * Keeps BPVIDGroupTable rows in a store and numbers them from 1, unlike BOverrideOptionsStore,
 * which starts at 0. rowPrefix holds two decoded strings: the first names rows, the second names a
 * class that getSize resolves lazily into tableClass. changeEndinessAndUpdateTableLength stores
 * the given length as the row count without dividing it.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPVIDGroupTableStore
  extends BKFStore
{
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * For length 3 this checks the names prefix1, prefix2 and prefix3, and adds only the ones that
   * are missing.
   */
  public void addRows(int length)
  {
    for (int i = 0; i < length; i++) {
      if (getProperty(rowPrefix[0] + (i + 1)) == null) {
        add(rowPrefix[0] + (i + 1), new BPVIDGroupTable());
      }
    }
  }
  
  /**
   * The length goes straight into lengthCounter, so callers must pass a row count, not a byte
   * count.
   */
  public void changeEndinessAndUpdateTableLength(byte[] bytes, int offset, int length)
  {
    this.lengthCounter = length;
  }
  
  /**
   * The class named by rowPrefix[1] is resolved on the first call and cached in tableClass. The
   * result is the number of children of that type times BPVIDGroupTable.getSize(), so 4 such
   * children give 4 × 1 = 4.
   */
  public int getSize()
  {
    return getChildren(tableClass == null ? (tableClass = loadClass(rowPrefix[1], false)) : tableClass).length * 
      BPVIDGroupTable.getSize();
  }
  
  static Class typeClass;
  static Class tableClass;
  /**
   * Both entries are decoded during static initialisation, before TYPE on the next line.
   */
  private static final String[] rowPrefix = { decode(prepare("")), decode(prepare("")) };
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = loadClass(decode(prepare("")), false)) : typeClass);
  
  static Class loadClass(String s, boolean initialize)
  {
    try
    {
      Class c = Class.forName(s);
      if (!initialize) {
        return c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  private static char[] prepare(String s)
  {
    char[] chars = s.toCharArray();
    // single-character values carry an extra mask on their first character
    if (chars.length < 2) {
      chars[0] ^= 0x24;
    }
    return chars;
  }
  
  private static String decode(char[] chars)
  {
    // XOR each character with a rotating five-value key
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 45; break;
        case 1: key = 2; break;
        case 2: key = 126; break;
        case 3: key = 2; break;
        default: key = 36; break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
