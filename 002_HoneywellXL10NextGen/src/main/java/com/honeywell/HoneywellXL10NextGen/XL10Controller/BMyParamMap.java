/*
 * Declares an empty Baja component with no properties of its own, whose started() does nothing. It
 * exists only to expose its Type, loaded once at class initialization from a class name built at
 * run time by resolveString.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMyParamMap
  extends BComponent
{
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Overrides the component start callback with an empty body, so starting this component triggers
   * no work.
   */
  public void started() {}
  
  static Class typeClass;
  /**
   * typeClass caches the class resolved during initialization, so Sys.loadType gets the same class
   * on every read of TYPE.
   */
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = resolveClass(resolveString("".toCharArray()), false)) : typeClass);
  
  static Class resolveClass(String className, boolean complain) 
  {
    try
    {
      Class clazz = Class.forName(className);
      return complain ? clazz : clazz.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
  
  /**
   * Same scheme as the other components' string builders but with its own key values; the input
   * array is overwritten and the result interned.
   */
  private static String resolveString(char[] chars)
  {
    int count = chars.length;
    int index = 0;
    // XOR each character with a repeating five-value key
    do
    {
      int key = 0;
      switch (index % 5)
      {
      case 0: 
        key = 122;
        break;
      case 1: 
        key = 34;
        break;
      case 2: 
        key = 25;
        break;
      case 3: 
        key = 54;
        break;
      default: 
        key = 94;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    while (index < count);
    return new String(chars).intern();
  }
}
