/*
 * Holds one fixed unsigned byte, currentHomeScreen, which defaults to 255. It also holds a
 * variable number of single-bit row properties that addRows attaches at run time. Each row is
 * named from a shared prefix plus its index. The byte-order method is empty because no property
 * here is wider than one byte.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWMConfig
  extends BKFStore
{
  public static final Property currentHomeScreen = newProperty(0, BLonFloat.make(255.0F), LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  public static final Type TYPE;
  static Class typeClass;
  /**
   * Built once when the class loads and shared by every addRows call, so all row names use the
   * same prefix.
   */
  private static final String rowPrefix = xorToString(xorToChars(""));
  
  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      cls = resolveClass(xorToString(xorToChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  public BLonFloat getCurrentHomeScreen()
  {
    return (BLonFloat)get(currentHomeScreen);
  }
  
  public void setCurrentHomeScreen(BLonFloat paramBLonFloat)
  {
    set(currentHomeScreen, paramBLonFloat, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Empty, since one-byte and one-bit fields have no byte order to swap.
   */
  public void changeEndinessAndUpdateTableLength(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {}
  
  /**
   * A row whose name already exists is skipped, so addRows(20) after addRows(12) adds only rows 12
   * to 19, and rows above the count are never removed. Example: row 10 goes to byte 10 / 8 + 1 =
   * 2, bit 10 % 8 = 2.
   */
  public void addRows(int paramInt)
  {
    // Each row is a single bit, packed eight per byte after the first byte.
    for (int i = 0; i < paramInt; i++)
    {
      if (getProperty(rowPrefix + i) == null) {
        add(rowPrefix + i, BLonFloat.make(0.0F), 0, LonFacetsUtil.makeFacets(BLonElementType.ub, i / 8 + 1, i % 8, 1, null), null);
      }
    }
  }
  
  static Class resolveClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  /**
   * Changes only a one-character string, by XOR with 0x50; a string of any other length passes
   * through unchanged before xorToString applies its rotating key.
   */
  private static char[] xorToChars(String s)
  {
    char[] cs = s.toCharArray();
    if (cs.length == 1) {
      cs[0] ^= 0x50;
    }
    return cs;
  }
  
  // Decodes an obfuscated string literal by XOR-ing each char with a rotating key.
  private static String xorToString(char[] cs)
  {
    for (int i = 0; i < cs.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 19;
          break;
        case 1:
          key = 42;
          break;
        case 2:
          key = 4;
          break;
        case 3:
          key = 121;
          break;
        default:
          key = 80;
          break;
      }
      cs[i] = (char)(cs[i] ^ key);
    }
    return new String(cs).intern();
  }
}
