/*
 * Holds a table of BLimits rows as dynamic slots on the store. changeEndinessAndUpdateTableLength
 * works out the row count from a byte length and passes both 4-byte fields of each row in a shared
 * byte array to BUtilityClass.swapByteArray. addRows then creates one BLimits slot per row. The
 * count lives in BKFStore's lengthCounter, so the no-argument addRows must run after the length
 * update to create the right number of rows.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLimitsStore extends BKFStore
{

////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////

  public Type getType() 
  {
    return TYPE; 
  } 
  
  /**
   * Adds slots slotPrefix+0 through slotPrefix+(count-1) and skips names already present. Repeated
   * calls therefore add no duplicates, and rows at or above count stay in place. A count of 0 or
   * less adds nothing.
   */
  public void addRows(int count)
  {
    for (int i=0; i<count; i++)
    {
      if (getProperty(slotPrefix+i) == null) 
      {
        add(slotPrefix+i,new BLimits());
      }
    }
  }public void changeEndinessAndUpdateTableLength(byte[] instanceProp, int address, int length)
  {
  	// Integer division drops a partial row: length 20 gives 2 rows, and the last 2 bytes are
  	// ignored.
  	super.setLengthCounter((length/9));

    // each 9-byte row holds two 4-byte values followed by one byte
    for(int count = 0; count<this.getLengthCounter(); count++){

      // Row n starts at address+n*9. With address 10, row 1 passes bytes 19-22 and then 23-26, and
      // its byte at 27 is left untouched.
      BUtilityClass.swapByteArray(instanceProp,(address+count*9),4);
      BUtilityClass.swapByteArray(instanceProp,((address+count*9)+4),4);
    }
  }
  public static final Type TYPE;
  static Class loadedClass2;
  /**
   * Prefix for every row slot: row i is stored under slotPrefix+i. It is declared before the
   * static block, so it is set before TYPE is loaded.
   */
  private static final String slotPrefix = decodeString(xorChars(""));
  static {
    TYPE = Sys.loadType(loadedClass2 == null ? (loadedClass2 = loadClass8(decodeString(xorChars("")), false)) : loadedClass2);
  }
  /**
   * Changes the char only when the string has exactly one char, and returns the array for
   * decodeString.
   */
  static char[] xorChars(String str) {
    char[] s = str.toCharArray();
    if (s.length == 1) {
      s[0] ^= 'u';
    }
    return s;
  }
  static String decodeString(char[] s) {
    for (int i = 0; i < s.length; i++) {
      switch (i % 5) {
        case 0: s[i] ^= 'h'; break;
        case 1: s[i] ^= 'c'; break;
        case 2: s[i] ^= '%'; break;
        case 3: s[i] ^= ','; break;
        default: s[i] ^= 'u'; break;
      }
    }
    return new String(s).intern();
  }
  static Class loadClass8(String className, boolean dot)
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
