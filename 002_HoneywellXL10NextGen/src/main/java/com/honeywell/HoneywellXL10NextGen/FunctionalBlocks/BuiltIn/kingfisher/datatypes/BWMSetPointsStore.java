/*
 * Keeps a growable table of BWMSetPoints rows, each a dynamic child named by a fixed prefix plus
 * its zero-based index. It also prepares a received raw table by reversing the byte order of each
 * 4-byte value. The prefix is built once at class load by two private helpers that XOR a character
 * array.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWMSetPointsStore extends BKFStore
{
  /*+-------------------------------------------------------------------------+*
   * BWMSetPointsStore
   *+-------------------------------------------------------------------------+*/

  private static final String rowNamePrefix = decodeToString(decodeToChars(""));

  /*-------------------------------------------------------------------------+
   * BWMSetPointsStore::getType
   --+-------------------------------------------------------------------------+*/
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BWMSetPointsStore.class);

  /**
   * Never removes rows: asking for 3 when 5 exist changes nothing, and zero or a negative count
   * adds none.
   */
  public void addRows(int newNumberOfRows) {
    for(int i = 0; i < newNumberOfRows; i++) {
      // Existing indices are skipped, so rows already present keep their values and add never gets
      // a duplicate name.
      if (getProperty(rowNamePrefix+i) == null) {
        BWMSetPoints stData = new BWMSetPoints();
        add(rowNamePrefix + i, stData);
      }
    }
  }

  /**
   * Changes the endianess of every 4-byte value of a received table
   * and updates the current table length
   */
  @Override
  public void changeEndinessAndUpdateTableLength(byte [] byteTable, int startIndex, int length) {
    // Integer division drops a trailing partial value: a length of 10 gives 2 values, and the last
    // 2 bytes are left as they are.
    lengthCounter = length/4;

    for (int i = 0; i < lengthCounter; i++) {
      // Each pass covers 4 bytes starting at startIndex + 4*i: with startIndex 8 and i 1, bytes 12
      // to 15.
      BUtilityClass.swapByteArray(byteTable,
              startIndex + i * 4,
              4);
    }
  }

  // Decodes the obfuscated string constants of this class.
  private static char[] decodeToChars(String encoded) {
    char[] chars = encoded.toCharArray();
    // Only a one-character input gets this extra XOR before decodeToString; empty and longer
    // arrays pass through unchanged.
    if (chars.length == 1) {
      chars[0] ^= 0x39;
    }
    return chars;
  }

  private static String decodeToString(char[] encoded) {
    for (int i = 0; i < encoded.length; i++) {
      int key;
      // The key repeats every five characters: index 7 gives 7 % 5 = 2, so its key is 69.
      switch (i % 5) {
        case 0:
          key = 106;
          break;
        case 1:
          key = 63;
          break;
        case 2:
          key = 69;
          break;
        case 3:
          key = 29;
          break;
        default:
          key = 57;
          break;
      }
      encoded[i] = (char) (encoded[i] ^ key);
    }
    // intern returns the shared canonical instance of the resulting String.
    return new String(encoded).intern();
  }
}
