/*
 * Splits a raw file buffer into four consecutive sections and hands each to its own store, in the
 * order zero, one, two, three, because each section starts where the lengths of the ones before it
 * end. The stores are fetched from child slots through slotNames, and section one's parameter
 * table row count is copied to section two's WM config store.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.lonworks.londata.BLonData;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProxyFileData
  extends BLonData
{
  public Type getType()
  {
    return TYPE;
  }

  public void changeEndinessAndUpdateTableLength(byte[] buffer, boolean bigEndiness)
  {
    // Bytes 2 and 3 read as an unsigned value give the length of a leading block, and 4 more bytes
    // are skipped: a value of 10 puts section zero at 14 and section one at 28, and if section one
    // reports 100 bytes, section two starts at 128.
    int offset = BUtilityClass.unsignedByteArrayToInt(buffer, 2, 2) + 4;
    BKFFileSectionZeroStore fszStore = (BKFFileSectionZeroStore)get(slotNames[3]);
    fszStore.changeEndinessAndUpdateTableLength(buffer, offset, bigEndiness);
    BKFFileSectionOneStore fsoStore = (BKFFileSectionOneStore)get(slotNames[0]);
    BKFFileSectionTwoStore fstStore = (BKFFileSectionTwoStore)get(slotNames[1]);
    int sectionOneLength = fsoStore.changeEndinessAndUpdateTableLength(buffer, offset + FILE_ZERO_LENGTH, bigEndiness);
    int sectionTwoLength = fstStore.changeEndinessAndUpdateTableLength(buffer, offset + FILE_ZERO_LENGTH + sectionOneLength, bigEndiness);
    // Section two's WM config gets the row count held by section one's parameter table, so both
    // work with the same number of rows.
    int lengthCounter = ((BKFStore)fsoStore.getParameterTable()).getLengthCounter();
    ((BKFStore)fstStore.getWMConfig()).setLengthCounter(lengthCounter);
    BKFFileSectionThreeStore fstreeStore = 
      (BKFFileSectionThreeStore)get(slotNames[2]);
    fstreeStore.changeEndinessAndUpdateTableLength(buffer, offset + FILE_ZERO_LENGTH + 
      sectionOneLength + sectionTwoLength, bigEndiness);
  }
  
  /**
   * Only sections one and two are given rows; sections zero and three are left as they are.
   */
  public void addRows()
  {
    ((BKFFileSectionOneStore)get(slotNames[0])).addRows();
    ((BKFFileSectionTwoStore)get(slotNames[1])).addRows();
  }

  @Override
  public void readSubscribed() {
  }

  @Override
  public void readUnsubscribed() {
  }
  
  /**
   * Built once at class load through the helpers below; index 3 names section zero, 0 section one,
   * 1 section two and 2 section three.
   */
  private static final String[] slotNames = {
    xorCharsToString(xorStringToChars("")), 
    xorCharsToString(xorStringToChars("")), 
    xorCharsToString(xorStringToChars("")), 
    xorCharsToString(xorStringToChars(""))
  };
  /**
   * Fixed size of section zero; changing it moves the start of sections one, two and three.
   */
  public static int FILE_ZERO_LENGTH = 14;
  public static int FILE_ONE_OFFSETS_SIZE = 22;
  public static int FILE_TWO_OFFSETS_SIZE = 2;
  public static int FILE_THREE_OFFSETS_SIZE = 0;
  public static final Type TYPE = Sys.loadType(BProxyFileData.class);
  
  // Decodes an obfuscated string literal (first step).
  private static char[] xorStringToChars(String string) {
    // Only a one-character string is changed here, its char XORed with 0x4F.
    char[] chars = string.toCharArray();
    if (chars.length < 2 && chars.length != 0) {
      chars[0] = ((char)(chars[0] ^ 0x4F));
    }
    return chars;
  }
  
  // Decodes an obfuscated string literal (second step).
  private static String xorCharsToString(char[] chars) {
    // Keys cycle by index mod 5 through 0x22, 0x2E, 0x62, 0x20 and 0x4F, so index 6 uses 0x2E.
    for (int i = 0; i < chars.length; i++) {
      switch (i % 5) {
      case 0: 
        chars[i] = ((char)(chars[i] ^ 0x22));
        break;
      case 1: 
        chars[i] = ((char)(chars[i] ^ 0x2E));
        break;
      case 2: 
        chars[i] = ((char)(chars[i] ^ 0x62));
        break;
      case 3: 
        chars[i] = ((char)(chars[i] ^ 0x20));
        break;
      case 4: 
        chars[i] = ((char)(chars[i] ^ 0x4F));
      }
      
    }
    return new String(chars).intern();
  }
}
