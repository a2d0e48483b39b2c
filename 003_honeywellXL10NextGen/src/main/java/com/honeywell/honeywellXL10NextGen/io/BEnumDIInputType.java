/*
 * A frozen Baja enum of digital input kinds with five ordinals, 0 to 3 and 255. Each constant
 * pairs a public int ordinal with a single instance built by the private constructor. The make
 * methods look instances up by ordinal or by tag through the enum's range instead of constructing
 * new ones. TYPE is resolved and registered by the static block, in the same way as the package's
 * components.
 */
package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** 
 * This enum is to show the Types of Digital Inputs
 * 
 **/
public final class BEnumDIInputType extends BFrozenEnum
{
  
  public static final int MAINTAINED = 0;
  public static final int MOMENTARY = 1;
  public static final int COUNTER = 2;
  public static final int PULSE_METER = 3;
  /**
   * Sits apart from 0 to 3, leaving ordinals 4 to 254 without a constant.
   */
  public static final int UN_DEFINED = 255;
  
  /**
   * Each instance wraps the matching int above, so Maintained holds ordinal 0 and UnDefined holds
   * ordinal 255.
   */
  public static final BEnumDIInputType Maintained = new BEnumDIInputType(MAINTAINED);
  public static final BEnumDIInputType Momentary = new BEnumDIInputType(MOMENTARY);
  public static final BEnumDIInputType Counter = new BEnumDIInputType(COUNTER);
  public static final BEnumDIInputType PulseMeter = new BEnumDIInputType(PULSE_METER);
  public static final BEnumDIInputType UnDefined = new BEnumDIInputType(UN_DEFINED);
  
  public final Type getType() { return TYPE; }
  public static final Type TYPE;
  /**
   * Static cache of the resolved class; the static block reads it first and rebuilds the name only
   * while it is null.
   */
  static Class typeClass;

  // Decodes the stored class name and resolves the class whose type is registered.
  static
  {
    Class typeClass = BEnumDIInputType.typeClass;
    if (typeClass == null)
    {
      char[] encoded = "".toCharArray();
      int length = encoded.length;
      int pos = 0;
      int limit = length;
      char[] buffer = encoded;
      int state;
      if (length <= 1)
      {
        state = 0;
      }
      else
      {
        state = 1;
      }
      while (true)
      {
        if (state == 0)
        {
          char[] target = buffer;
          int slot = pos;
          while (true)
          {
            char ch = target[slot];
            int key;
            switch (pos % 5)
            {
              case 0:
                key = 71;
                break;
              case 1:
                key = 47;
                break;
              case 2:
                key = 62;
                break;
              case 3:
                key = 92;
                break;
              default:
                key = 103;
                break;
            }
            target[slot] = (char) (ch ^ key);
            pos++;
            if ((limit = limit) != 0)
            {
              break;
            }
            target = buffer;
            slot = limit;
          }
          state = 1;
          continue;
        }
        if ((limit = limit) <= pos)
        {
          String className = new String(buffer).intern();
          int slot = limit;
          typeClass = classForName(className, false);
          BEnumDIInputType.typeClass = typeClass;
          break;
        }
        state = 0;
      }
    }
    TYPE = Sys.loadType(typeClass);
  }
  
  /**
   * Maintained serves only as a handle for reaching the enum's range, and the lookup returns that
   * range's instance for the ordinal: make(3) gives PulseMeter, and make(255) gives UnDefined.
   */
  public static final BEnumDIInputType make(int ordinal)
  {
    return (BEnumDIInputType) Maintained.getRange().get(ordinal, false);
  }
  
  /**
   * Looks the instance up by its tag in the same range that make(int) uses.
   */
  public static final BEnumDIInputType make(String tag)
  {
    return (BEnumDIInputType) Maintained.getRange().get(tag);
  }

  static Class classForName(String className, boolean exact)
  {
    try
    {
      Class found = Class.forName(className);
      if (!exact)
      {
        found = found.getComponentType();
      }
      return found;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
  
  /**
   * Private, so code outside this class cannot add values; only the five constants above call it.
   */
  private BEnumDIInputType(int ordinal)
  {
    super(ordinal);
  }
}
