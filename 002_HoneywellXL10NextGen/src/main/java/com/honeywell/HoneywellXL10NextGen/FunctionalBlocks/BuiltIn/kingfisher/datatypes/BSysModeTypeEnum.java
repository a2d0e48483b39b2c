/*
 * Defines a closed set of six system-mode values with ordinals 0 through 5. Each value is one
 * shared instance, and an int constant matches its ordinal. The static block loads the framework
 * Type once, when the class loads. The two make methods return one of the shared instances by
 * ordinal or by tag, looked up through the range of Sys_NONE. BToolConfig uses Sys_NONE as the
 * default of its systemMode field.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSysModeTypeEnum
  extends BFrozenEnum
{
  /**
   * Each int here equals the ordinal passed to the instance with the same suffix below, so code
   * that holds an ordinal can compare it with these constants.
   */
  public static final int SYS_NONE = 0;
  public static final int SYS_HEAT_ONLY = 1;
  public static final int SYS_COOL_ONLY = 2;
  public static final int SYS_HEAT_AND_COOL = 3;
  public static final int SYS_AUTO_CHANGE_OVER = 4;
  public static final int SYS_HEATPUMP = 5;
  public static final BSysModeTypeEnum Sys_NONE = new BSysModeTypeEnum(0);
  public static final BSysModeTypeEnum Sys_HEAT_ONLY = new BSysModeTypeEnum(1);
  public static final BSysModeTypeEnum Sys_COOL_ONLY = new BSysModeTypeEnum(2);
  public static final BSysModeTypeEnum Sys_HEAT_AND_COOL = new BSysModeTypeEnum(3);
  public static final BSysModeTypeEnum Sys_AUTO_CHANGE_OVER = new BSysModeTypeEnum(4);
  public static final BSysModeTypeEnum Sys_HEATPUMP = new BSysModeTypeEnum(5);
  public static final Type TYPE;
  static Class typeClass;
  
  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      cls = resolveClass(xorToString("".toCharArray()), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  public final Type getType()
  {
    return TYPE;
  }
  
  /**
   * Looks the value up through the enum range instead of the fields, yet make(5) still returns the
   * same Sys_HEATPUMP instance as the field.
   */
  public static final BSysModeTypeEnum make(int paramInt)
  {
    return (BSysModeTypeEnum)Sys_NONE.getRange().get(paramInt, false);
  }
  
  public static final BSysModeTypeEnum make(String paramString)
  {
    return (BSysModeTypeEnum)Sys_NONE.getRange().get(paramString);
  }
  
  /**
   * Wraps the checked ClassNotFoundException in an error because a static initializer cannot throw
   * a checked exception; with the flag false it returns the component type of the loaded class
   * instead of the class itself.
   */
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
  
  // Decodes an obfuscated string literal by XOR-ing each char with a rotating key.
  private static String xorToString(char[] cs)
  {
    for (int i = 0; i < cs.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 65;
          break;
        case 1:
          key = 35;
          break;
        case 2:
          key = 28;
          break;
        case 3:
          key = 93;
          break;
        default:
          key = 62;
          break;
      }
      // XOR with the same key is its own inverse, and the array passed in is overwritten in place.
      cs[i] = (char)(cs[i] ^ key);
    }
    return new String(cs).intern();
  }
  
  /**
   * Private, so the six static fields are the only instances that exist.
   */
  private BSysModeTypeEnum(int paramInt)
  {
    super(paramInt);
  }
}
