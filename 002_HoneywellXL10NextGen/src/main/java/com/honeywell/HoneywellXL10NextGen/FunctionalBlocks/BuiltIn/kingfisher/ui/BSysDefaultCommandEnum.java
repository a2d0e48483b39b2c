/*
 * Fixed enumeration of five system command values with ordinals 1 to 5, registered as a type in
 * the static block. Callers get values through the two make methods, which look them up in the
 * range of Off.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSysDefaultCommandEnum
  extends BFrozenEnum
{
  /**
   * Each int constant equals the ordinal of the matching instance below, so it can be passed to
   * make(int).
   */
  public static final int SYS_OFF = 1;
  public static final int SYS_AUTO = 2;
  public static final int SYS_HEAT = 3;
  public static final int SYS_COOL = 4;
  public static final int SYS_EMERGENCY_HEAT = 5;
  public static final BSysDefaultCommandEnum Off = new BSysDefaultCommandEnum(1);
  public static final BSysDefaultCommandEnum Auto = new BSysDefaultCommandEnum(2);
  public static final BSysDefaultCommandEnum Heat = new BSysDefaultCommandEnum(3);
  public static final BSysDefaultCommandEnum Cool = new BSysDefaultCommandEnum(4);
  public static final BSysDefaultCommandEnum Emergencyheat = new BSysDefaultCommandEnum(5);
  public static final Type TYPE;
  static Class typeClass;
  
  /**
   * Resolves and caches the class, then registers it, so TYPE is set once the class is
   * initialized.
   */
  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      cls = decodeClass(decodeString("".toCharArray()), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  public final Type getType()
  {
    return TYPE;
  }
  
  public static final BSysDefaultCommandEnum make(int ordinal)
  {
    // Searches the range of Off, which holds only the ordinals 1 to 5.
    return (BSysDefaultCommandEnum)Off.getRange().get(ordinal, false);
  }
  
  public static final BSysDefaultCommandEnum make(String tag)
  {
    // Looks up the value by tag in the same range that make(int) uses.
    return (BSysDefaultCommandEnum)Off.getRange().get(tag);
  }
  
  // with false, an array type name yields its element class
  static Class decodeClass(String name, boolean keepArrayType)
  {
    try
    {
      Class clz = Class.forName(name);
      if (!keepArrayType) {
        clz = clz.getComponentType();
      }
      return clz;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  /**
   * XORs each char of the given array in place with a five-entry key cycled by position, then
   * interns the result.
   */
  private static String decodeString(char[] chars)
  {
    int pos = 0;
    do
    {
      int ch;
      switch (pos % 5)
      {
      case 0: 
        ch = 114;
        break;
      case 1: 
        ch = 9;
        break;
      case 2: 
        ch = 122;
        break;
      case 3: 
        ch = 64;
        break;
      default: 
        ch = 39;
      }
      chars[pos] = ((char)(chars[pos] ^ ch));
      pos++;
    } while (pos < chars.length);
    return new String(chars).intern();
  }
  
  /**
   * The constructor is private, so the five constants above are the only instances.
   */
  private BSysDefaultCommandEnum(int ordinal)
  {
    super(ordinal);
  }
}
