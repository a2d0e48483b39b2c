/*
 * Implements IFunctionBlockConfig with three get/set pairs. Every getter returns 0 and every
 * setter leaves its arguments untouched, so no configuration value is stored or derived from the
 * passed component. The only work happens at class load, where TYPE is resolved through loadClass
 * on a name produced by a single-pass unscrambleString.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLimitConfig extends BObject implements IFunctionBlockConfig{
  //----------------------------------------------------------------------------
  // Type
  //----------------------------------------------------------------------------

//  javax.baja.sys.Type
  public static final Type TYPE = Sys.loadType(loadClass(unscrambleString("".toCharArray()), false));

  public Type getType() { return TYPE; }

  /**
   * Returns short although the matching setter takes a byte, and the hwComponent argument is not
   * read.
   */
  public short getConfig1(BHoneywellComponent hwComponent) {
    return 0;
  }
  public short getConfig2(BHoneywellComponent hwComponent) {
    return 0;
  }
  /**
   * The value and component are both ignored, so a later getConfig1 still returns 0.
   */
  public void setConfig1(BHoneywellComponent hwComponent, byte value) {
  }
  public void setConfig2(BHoneywellComponent hwComponent, byte value) {
  }
  public short getConfig3(BHoneywellComponent hwComponent) {
    return 0;
  }
  public void setConfig3(BHoneywellComponent hwComponent, byte value) {
  }

  /**
   * Loads a class by name; unless isArray is set, returns its component type.
   */
  static final Class loadClass(String typeName, boolean isArray)
  {
    try
    {
      Class cls = Class.forName(typeName);
      // TYPE depends on this returning a component type, so the name passed must be an array
      // class.
      if (!isArray)
        cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException x) { throw new
            NoClassDefFoundError(x.getMessage()); }
  }

  /**
   * Unscrambles a string by xoring every char with a rotating five-value key.
   */
  private static String unscrambleString(char[] a)
  {
    // No separate first step is applied here, so a one-char input is xored only with 0x01.
    for(int i=0; (a.length>1?(i<a.length):(i<1)); ++i)
    {
      switch(i%5)
      {
        case 0: a[i] ^= 0x01; break;
        case 1: a[i] ^= 0x1e; break;
        case 2: a[i] ^= 0x3a; break;
        case 3: a[i] ^= 0x69; break;
        default: a[i] ^= 'W'; break;
      }
    }
    return new String(a).intern();
  }
}
