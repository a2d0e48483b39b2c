/*
 * Frozen enumeration with two values, Timed (0) and Continuous (1), used as the type behind
 * BOverrideOptions' overrideType. The private constructor limits instances to these two constants.
 * Both make methods look values up in the enum's range, reached through Timed.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
* Enumeration definition for Override option.
*/
public final class BOverrideValuesEnum
  extends BFrozenEnum
{ 

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  public static final int TIMED = 0;
  /**
   * These int values match the ordinals of the instances below and are what make(int) accepts.
   */
  public static final int CONTINUOUS = 1;
////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////

  public static final BOverrideValuesEnum Timed = new BOverrideValuesEnum(TIMED);

  public static final BOverrideValuesEnum Continuous = new BOverrideValuesEnum(CONTINUOUS);


////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  public static final BOverrideValuesEnum make(int ordinal)
  {
    // Looks up by ordinal, so make(0) returns Timed and make(1) returns Continuous. The range's
    // get receives false as its second argument.
    return (BOverrideValuesEnum)Timed.getRange().get(ordinal, false);
  }

  public static final BOverrideValuesEnum make(String tag)
  {
    // Looks up by tag in the same range that make(int) uses.
    return (BOverrideValuesEnum)Timed.getRange().get(tag);
  }
  /**
   * Private, so code outside this class cannot create instances beyond Timed and Continuous.
   */
  private BOverrideValuesEnum(int ordinal) { super(ordinal); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; } 
  public static final Type TYPE;
  static Class loadedClass;
  static {
    // Resolves the class once, caches it in loadedClass and registers it through Sys.loadType. A
    // missing class fails initialization with NoClassDefFoundError.
    TYPE = Sys.loadType(loadedClass == null ? (loadedClass = loadClass(decodeString("".toCharArray()), false)) : loadedClass);
  }
  /**
   * XORs each char in place with one of five keys chosen by index mod 5, then interns the result.
   */
  static String decodeString(char[] s) {
    for (int i = 0; i < s.length; i++) {
      switch (i % 5) {
        case 0: s[i] ^= 'U'; break;
        case 1: s[i] ^= '\f'; break;
        case 2: s[i] ^= '3'; break;
        case 3: s[i] ^= '\023'; break;
        default: s[i] ^= 'V'; break;
      }
    }
    return new String(s).intern();
  }
  static Class loadClass(String className, boolean dot)
  {
    try
    {
      Class temp = Class.forName(className);
      if (!dot)
      {
        // With dot false, the component type of the found class is returned instead of the class
        // itself.
        temp = temp.getComponentType();
      }
      return temp;
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
