/*
 * Defines a frozen Niagara enum with exactly two values, Timed at ordinal 0 and Continuous at
 * ordinal 1, matching the TIMED and CONTINUOUS int constants. The constructor is private, so these
 * two instances are the only ones. The make methods look a value up by ordinal or by tag through
 * the range of Timed. The class's TYPE is resolved at class load time through the same decode and
 * loadClass steps used by the table classes.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOverrideValuesEnum
  extends BFrozenEnum
{
  public static final int TIMED = 0;
  public static final int CONTINUOUS = 1;
  public static final BOverrideValuesEnum Timed = new BOverrideValuesEnum(0);
  public static final BOverrideValuesEnum Continuous = new BOverrideValuesEnum(1);
  
  public final Type getType()
  {
    return TYPE;
  }
  
  /**
   * The lookup goes through Timed's range, which covers both values, and passes false as the
   * second argument to get.
   */
  public static final BOverrideValuesEnum make(int ordinal)
  {
    return (BOverrideValuesEnum)Timed.getRange().get(ordinal, false);
  }
  
  public static final BOverrideValuesEnum make(String tag)
  {
    // Looks the tag up in the same range the ordinal form uses.
    return (BOverrideValuesEnum)Timed.getRange().get(tag);
  }
  
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = loadClass(decode("".toCharArray()), false)) : typeClass);
  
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
  
  private static String decode(char[] chars)
  {
    // XOR each character with a rotating five-value key
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 17; break;
        case 1: key = 20; break;
        case 2: key = 56; break;
        case 3: key = 66; break;
        default: key = 18; break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
  
  /**
   * Private, so no code outside this class can add values.
   */
  private BOverrideValuesEnum(int ordinal)
  {
    super(ordinal);
  }
}
