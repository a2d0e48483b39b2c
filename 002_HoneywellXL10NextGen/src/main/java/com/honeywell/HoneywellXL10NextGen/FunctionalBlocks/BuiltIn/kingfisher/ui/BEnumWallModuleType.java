/*
 * A two-value frozen Baja enum. The int constants TEMP and TEMP_HUMIDITY equal the ordinals given
 * to the Temp and TempHumidity instances. Both make factories resolve their input through the
 * range reached from Temp. The static initializer fills TYPE from Sys, and getType returns it.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumWallModuleType
  extends BFrozenEnum
{
  public static final int TEMP = 0;
  public static final int TEMP_HUMIDITY = 1;
  /**
   * Each instance takes the ordinal of its matching int constant. If one is changed without the
   * other, make(TEMP) stops returning Temp.
   */
  public static final BEnumWallModuleType Temp = new BEnumWallModuleType(0);
  public static final BEnumWallModuleType TempHumidity = new BEnumWallModuleType(1);
  
  public final Type getType()
  {
    return TYPE;
  }
  
  public static final BEnumWallModuleType make(int paramInt)
  {
    // Temp is used only as a handle to the range shared by the enum's instances. Any instance
    // would reach the same range.
    return (BEnumWallModuleType)Temp.getRange().get(paramInt, false);
  }
  
  public static final BEnumWallModuleType make(String paramString)
  {
    return (BEnumWallModuleType)Temp.getRange().get(paramString);
  }
  
  protected BEnumWallModuleType(int paramInt)
  {
    super(paramInt);
  }
  
  public static final Type TYPE;
  static Class classCache;
  
  static
  {
    // A cached class skips the name lookup, so TYPE is loaded from it directly.
    Class localClass = classCache;
    if (localClass == null)
    {
      // the class name is XOR-encoded with a five-value repeating key
      char[] chars = "".toCharArray();
      int i = 0;
      do
      {
        int key;
        switch (i % 5)
        {
        case 0: 
          key = 104;
          break;
        case 1: 
          key = 70;
          break;
        case 2: 
          key = 127;
          break;
        case 3: 
          key = 34;
          break;
        default: 
          key = 76;
        }
        chars[i] = (char)(chars[i] ^ key);
        i++;
      } while (i < chars.length);
      localClass = loadClass(new String(chars).intern(), false);
      classCache = localClass;
    }
    TYPE = Sys.loadType(localClass);
  }
  
  static Class loadClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      // Passing false returns the component type of the named class, so the name must denote an
      // array class to give a non-null result. The only caller above passes false.
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
