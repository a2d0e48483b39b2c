/*
 * Defines a frozen Baja enum of three alarm types, each a single instance created in the static
 * initializer: ordinal 0 for network fail detect, 1 for control loop and 2 for WM fail detect. The
 * make methods look values up by ordinal or by tag through the enum's range, so callers get the
 * existing instances rather than new ones. The Type is resolved last, after the three instances
 * exist.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAlarmTypeEnum extends BFrozenEnum
{

  private BAlarmTypeEnum(int i)
  {
    super(i);
  }

  public final Type getType()
  {
    return TYPE;
  }

  public static final BAlarmTypeEnum make(int i)
  {
    // Any instance can reach the shared range; NetworkFailDetect is used only as the entry point
    // for the lookup.
    return (BAlarmTypeEnum)NetworkFailDetect.getRange().get(i, false);
  }

  public static final BAlarmTypeEnum make(String s)
  {
    return (BAlarmTypeEnum)NetworkFailDetect.getRange().get(s);
  }


  /**
   * These int constants match the ordinals given to the three instances below and must stay in
   * step with them.
   */
  public static final int NETWORK_FAIL_DETECT = 0;
  public static final int CONTROL_LOOP = 1;
  public static final int WMFAIL_DETECT = 2;
  public static final BAlarmTypeEnum NetworkFailDetect;
  public static final BAlarmTypeEnum ControlLoop;
  public static final BAlarmTypeEnum WMFailDetect;
  public static final Type TYPE;
  static Class typeClass;
  static Class loadClass(String s, boolean flag)
  {
    try
    {
      Class class1 = Class.forName(s);
      if(!flag)
        class1 = class1.getComponentType();
      return class1;
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  static 
  {
    NetworkFailDetect = new BAlarmTypeEnum(0);
    ControlLoop = new BAlarmTypeEnum(1);
    WMFailDetect = new BAlarmTypeEnum(2);
    Class class1 = typeClass;
    if(class1== null)
    {
        // XOR-decodes the class name
        char ac[] = "".toCharArray();
        int i = 0;
        do
        {
          int key;
          switch (i % 5)
          {
          case 0:
            key = 38;
            break;
          case 1:
            key = 51;
            break;
          case 2:
            key = 74;
            break;
          case 3:
            key = 38;
            break;
          default:
            key = 33;
            break;
          }
          // The key cycles with the index modulo 5; for example, index 2 uses 74.
          ac[i] = (char) (ac[i] ^ key);
          i++;
        } while (i < ac.length);
        class1 = (typeClass = loadClass(new String(ac).intern(), false));
    }
    
    TYPE = Sys.loadType(class1);
  }
}
