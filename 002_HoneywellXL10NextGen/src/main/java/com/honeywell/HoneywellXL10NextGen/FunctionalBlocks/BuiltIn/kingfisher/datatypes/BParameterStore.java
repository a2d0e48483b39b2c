/*
 * Holds BParameter rows as child slots named by a fixed prefix plus their index, and prepares a
 * raw byte buffer for them. changeEndinessAndUpdateTableLength stores the number of whole 8-byte
 * rows in the inherited lengthCounter and reverses the byte order of each row's first two bytes.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BParameterStore
  extends BKFStore
{
  /**
   * Computed once at class load by running a literal through both helpers below; row names are
   * this prefix followed by the row index.
   */
  private static final String rowNamePrefix = xorCharsToString(xorStringToChars(""));
  
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Adds only the indices 0 to rowCount - 1 that have no slot yet, so repeated calls add no
   * duplicates and remove nothing: with rows 0 and 1 present, addRows(4) adds rows 2 and 3, and a
   * count of zero or less adds nothing.
   */
  public void addRows(int rowCount)
  {
    for (int i = 0; i < rowCount; i++) {
      if (getProperty(new StringBuffer(rowNamePrefix).append(i).toString()) == null) {
        add(new StringBuffer(rowNamePrefix).append(i).toString(), new BParameter());
      }
    }
  }

  public void changeEndinessAndUpdateTableLength(byte[] buffer, int offset, int bufferToRead)
  {
    // Rows are 8 bytes long; the first two bytes of each row get their byte order swapped.
    lengthCounter = (bufferToRead / 8);
    // Integer division drops a trailing partial row: bufferToRead of 20 gives 2 rows, swapping at
    // offset and offset + 8, and the last 4 bytes stay as they are.
    for (int pos = 0; pos < lengthCounter; pos++) {
      BUtilityClass.swapByteArray(buffer, offset + pos * 8, 2);
    }
  }

  public static final Type TYPE = Sys.loadType(BParameterStore.class);
  
  // Decodes an obfuscated string literal (first step).
  private static char[] xorStringToChars(String string) {
    // Only a one-character string is changed here, its char XORed with 0x2E; empty and longer
    // strings pass through as they are.
    char[] chars = string.toCharArray();
    if (chars.length < 2 && chars.length != 0) {
      chars[0] = ((char)(chars[0] ^ 0x2E));
    }
    return chars;
  }
  
  // Decodes an obfuscated string literal (second step).
  private static String xorCharsToString(char[] chars) {
    // Each char is XORed with a key chosen by its index mod 5, so index 7 uses 0x19; interning
    // makes equal results share one String.
    for (int i = 0; i < chars.length; i++) {
      switch (i % 5) {
      case 0: 
        chars[i] = ((char)(chars[i] ^ 0x7E));
        break;
      case 1: 
        chars[i] = ((char)(chars[i] ^ 0x55));
        break;
      case 2: 
        chars[i] = ((char)(chars[i] ^ 0x19));
        break;
      case 3: 
        chars[i] = ((char)(chars[i] ^ 0x42));
        break;
      default: 
        chars[i] = ((char)(chars[i] ^ 0x2E));
      }
    }
    return new String(chars).intern();
  }
}
