/*
 * A frozen Baja enum with six values at ordinals 1 to 6 and none at 0. Each value is paired with a
 * FAN_* int constant of the same number. The make factories look up an ordinal or a tag through
 * the range reached from Off. The static initializer resolves the class and loads TYPE for
 * getType.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFanDefaultStateEnum
  extends BFrozenEnum
{
  public static final int FAN_OFF = 1;
  public static final int FAN_ON = 2;
  public static final int FAN_AUTO = 3;
  public static final int FAN_LOW = 4;
  public static final int FAN_MEDIUM = 5;
  public static final int FAN_HIGH = 6;
  /**
   * Declaration order differs from ordinal order: On is created before Off yet takes ordinal 2.
   * The constructor argument, not the field position, fixes each ordinal.
   */
  public static final BFanDefaultStateEnum On = new BFanDefaultStateEnum(2);
  public static final BFanDefaultStateEnum Off = new BFanDefaultStateEnum(1);
  public static final BFanDefaultStateEnum Auto = new BFanDefaultStateEnum(3);
  public static final BFanDefaultStateEnum Low = new BFanDefaultStateEnum(4);
  public static final BFanDefaultStateEnum Medium = new BFanDefaultStateEnum(5);
  public static final BFanDefaultStateEnum High = new BFanDefaultStateEnum(6);
  
  public final Type getType()
  {
    return TYPE;
  }
  
  public static final BFanDefaultStateEnum make(int paramInt)
  {
    // Off serves only as a way into the shared range. An ordinal of 0 is passed on to the range as
    // is, since no instance here holds it.
    return (BFanDefaultStateEnum)Off.getRange().get(paramInt, false);
  }
  
  public static final BFanDefaultStateEnum make(String paramString)
  {
    return (BFanDefaultStateEnum)Off.getRange().get(paramString);
  }
  
  /**
   * The constructor is private, so the set stays at the six instances declared above.
   */
  private BFanDefaultStateEnum(int paramInt)
  {
    super(paramInt);
  }
  
  public static final Type TYPE;
  static Class classCache;
  
  static
  {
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
          key = 55;
          break;
        case 1: 
          key = 66;
          break;
        case 2: 
          key = 23;
          break;
        case 3: 
          key = 29;
          break;
        default: 
          key = 12;
        }
        chars[i] = (char)(chars[i] ^ key);
        i++;
      } while (i < chars.length);
      // loadClass is called with false, so it returns the component type of the class that the
      // decoded name denotes.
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
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      // A missing class surfaces as NoClassDefFoundError. Because that is an Error, class
      // initialization fails instead of leaving TYPE unset.
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
