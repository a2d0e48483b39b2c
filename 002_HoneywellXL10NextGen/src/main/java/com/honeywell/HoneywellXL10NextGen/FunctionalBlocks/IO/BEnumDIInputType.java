/*
 * Frozen enum of digital input types with ordinals 0 to 3 plus 255 for undefined. Its framework
 * Type comes from a class that the static block resolves once. Both make factories look up
 * constants through the range of Maintained, which all constants share.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEnumDIInputType extends BFrozenEnum
{  
  public static final int MAINTAINED  = 0;
  public static final int MOMENTARY   = 1;
  public static final int COUNTER     = 2;
  public static final int PULSE_METER = 3;
  /**
   * 255 lies outside the 0–3 sequence, so the ordinals are not contiguous.
   */
  public static final int UN_DEFINED = 255;

  //Types
  public static final BEnumDIInputType Maintained = new  BEnumDIInputType(MAINTAINED);
  public static final BEnumDIInputType Momentary = new BEnumDIInputType(MOMENTARY);
  public static final BEnumDIInputType Counter = new  BEnumDIInputType(COUNTER);
  public static final BEnumDIInputType PulseMeter = new  BEnumDIInputType(PULSE_METER);
  public static final BEnumDIInputType UnDefined = new BEnumDIInputType(UN_DEFINED);
///////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////

  public static final Type TYPE;

  /**
   * Cached class of this enum, resolved from an encoded class name
   */
  static Class typeClass;

  /**
   * Runs only while the cache is null. Each char is XORed with 117, 25, 98, 58 or 19 according to
   * its index mod 5, and the resulting name is passed to loadClass.
   */
  static
  {
    Class typeClass = BEnumDIInputType.typeClass;
    if (typeClass == null)
    {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; ++i)
      {
        int key;
        switch (i % 5)
        {
          case 0:
            key = 117;
            break;
          case 1:
            key = 25;
            break;
          case 2:
            key = 98;
            break;
          case 3:
            key = 58;
            break;
          default:
            key = 19;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      typeClass = loadClass(new String(chars).intern(), false);
      BEnumDIInputType.typeClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
  }

  public final Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Factories
////////////////////////////////////////////////////////////////

  public static final BEnumDIInputType make(int ordinal)
  {
    // Any constant's range would serve; Maintained is used because it is the first.
    return (BEnumDIInputType)Maintained.getRange().get(ordinal, false);
  }

  public static final BEnumDIInputType make(String tag)
  {
    return (BEnumDIInputType)Maintained.getRange().get(tag);
  }

  /**
   * Returns the component type of the named class unless wantArray is true, and converts a missing
   * class into NoClassDefFoundError.
   */
  static Class loadClass(String className, boolean wantArray)
  {
    try
    {
      Class loaded = Class.forName(className);
      if (!wantArray)
      {
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  /**
   * Private, so the five constants above are the only instances.
   */
  private BEnumDIInputType(int ordinal)
  {
    super(ordinal);
  }
}
