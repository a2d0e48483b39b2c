/*
 * Defines a Niagara frozen enum of three alarm types with ordinals 1, 3 and 5, leaving gaps
 * between them. The static block first builds the three constants. It then resolves the class
 * through loadClass and registers it with Sys.loadType to set TYPE, which getType returns. Both
 * make methods look up constants through the range of NetworkFailDetect, one by ordinal and one by
 * tag.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAlarmTypeEnum
  extends BFrozenEnum
{
  public static final int NETWORK_FAIL_DETECT = 1;
  public static final int CONTROL_LOOP = 3;
  public static final int WMFAIL_DETECT = 5;
  public static final BAlarmTypeEnum NetworkFailDetect;
  public static final BAlarmTypeEnum ControlLoop;
  public static final BAlarmTypeEnum WMFailDetect;
  
  public final Type getType() 
  { 
  	return TYPE; 
  }
  
  public final static BAlarmTypeEnum make(int ordinal)
  {
    // The range is shared by all the constants, so looking it up through NetworkFailDetect covers
    // every value. Ordinals 2 and 4 name no constant here.
    return (BAlarmTypeEnum)NetworkFailDetect.getRange().get(ordinal, false);
  }
  
  public final static BAlarmTypeEnum make(String tag)
  {
    return (BAlarmTypeEnum)NetworkFailDetect.getRange().get(tag);
  }
  
  // Resolves a class by name; unless keepArray is set, the component type of the named array class is returned.
  static Class loadClass(String name, boolean keepArray)
  {
    try
    {
      // A missing class is rethrown as NoClassDefFoundError, which is unchecked, so the static
      // initializer needs no try block.
      Class c = Class.forName(name);
      if (!keepArray)
      {
        // For an array class name this yields the element type.
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  // Decodes an obfuscated string by XOR-ing each char with a rotating key.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 1;
          break;
        case 1:
          key = 14;
          break;
        case 2:
          key = 120;
          break;
        case 3:
          key = 38;
          break;
        default:
          key = 126;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  /**
   * typeClass caches the resolved class, so loadClass runs only while it is still null.
   */
  public static final Type TYPE;	  static Class typeClass;
  
  static
  {
    NetworkFailDetect = new BAlarmTypeEnum(NETWORK_FAIL_DETECT);
    ControlLoop = new BAlarmTypeEnum(CONTROL_LOOP);
    WMFailDetect = new BAlarmTypeEnum(WMFAIL_DETECT);
    
    TYPE = Sys.loadType(typeClass == null?typeClass = loadClass(decode(""),false):typeClass);
  }
  
  /**
   * Private, so the three static constants are the only instances.
   */
  private BAlarmTypeEnum(int ordinal) { super(ordinal); }
  

}
