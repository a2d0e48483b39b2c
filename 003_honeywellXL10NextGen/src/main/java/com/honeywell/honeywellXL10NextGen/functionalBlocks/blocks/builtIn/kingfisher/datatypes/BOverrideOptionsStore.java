/*
 * Keeps a table of BOverrideOptions rows under a store base class, naming each row with a decoded
 * prefix plus its index. changeEndinessAndUpdateTableLength turns a byte count into a row count in
 * the inherited lengthCounter field, and addRows then adds any rows that are absent. The decoded
 * names come from passing a string through prepare and then decode.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOverrideOptionsStore
  extends BKFStore
{
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Rows are named prefix0 through prefix(n-1). A row whose name already exists is left as it is,
   * so calling this again with the same or a smaller count adds nothing.
   */
  public void addRows(int lengthCounter)
  {
    for (int i = 0; i < lengthCounter; i++) {
      if (getProperty(rowPrefix + i) == null) {
        add(rowPrefix + i, new BOverrideOptions());
      }
    }
  }
  
  /**
   * The bytes and start arguments are not read. The length is divided by 3 using integer division,
   * so 10 bytes give 3 rows and the leftover byte is dropped.
   */
  public void changeEndinessAndUpdateTableLength(byte[] bytes, int start, int length)
  {
    int rowSize = 3;
    this.lengthCounter = (length / rowSize);
  }
  
  static Class typeClass;
  private static final String rowPrefix = decode(prepare(""));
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
  
  /**
   * The extra XOR applies only to arrays shorter than two characters, before decode runs its own
   * rotating key.
   */
  private static char[] prepare(String s)
  {
    char[] chars = s.toCharArray();
    // single-character values carry an extra mask on their first character
    if (chars.length < 2) {
      chars[0] ^= 0x28;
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
        case 0: key = 21; break;
        case 1: key = 78; break;
        case 2: key = 123; break;
        case 3: key = 39; break;
        default: key = 40; break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
