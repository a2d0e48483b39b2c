/*
 * Holds a table of BOverrideOptions rows as dynamic slots named slotPrefix plus a row number. Its
 * length update only sets the row count, at three bytes per row, and leaves the byte array
 * unchanged. The no-argument addRows from BKFStore then creates that many rows, so the update must
 * come first.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOverrideOptionsStore extends BKFStore
{

  ////////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Like BLimitsStore, it skips slot names that already exist, so only missing rows 0 through
   * count-1 are added.
   */
  public void addRows(int count)
  {
    for (int i=0; i<count; i++) {
      if (getProperty(slotPrefix+i) == null) {
        add(slotPrefix+i,new BOverrideOptions());
      }
    }
  }
  
  public void changeEndinessAndUpdateTableLength(byte[] instanceProp, int address, int length)
  {  	
 	// For example, length 10 gives 3 rows and the spare byte is ignored. instanceProp and address
 	// are not read here.
 	super.setLengthCounter((length/3));	
  }

  public static final Type TYPE;
  static Class loadedClass3;
  /**
   * Row i lives under slotPrefix+i. This is initialized before the static block runs.
   */
  private static final String slotPrefix = decodeString(xorChars(""));
  static {
    TYPE = Sys.loadType(loadedClass3 == null ? (loadedClass3 = loadClass9(decodeString(xorChars("")), false)) : loadedClass3);
  }
  static char[] xorChars(String str) {
    char[] s = str.toCharArray();
    if (s.length == 1) {
      s[0] ^= 'z';
    }
    return s;
  }
  static String decodeString(char[] s) {
    for (int i = 0; i < s.length; i++) {
      switch (i % 5) {
        case 0: s[i] ^= 'F'; break;
        case 1: s[i] ^= '\''; break;
        case 2: s[i] ^= 'h'; break;
        case 3: s[i] ^= '1'; break;
        default: s[i] ^= 'z'; break;
      }
    }
    return new String(s).intern();
  }
  static Class loadClass9(String className, boolean dot)
  {
    try
    {
      Class temp = Class.forName(className);
      if (!dot)
      {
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
