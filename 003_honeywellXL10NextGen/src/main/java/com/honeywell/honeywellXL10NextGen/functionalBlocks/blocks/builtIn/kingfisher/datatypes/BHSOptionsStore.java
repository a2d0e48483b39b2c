package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 *This Class is used for holding the rows of BHSOptions
 */
public class BHSOptionsStore
    extends BKFStore
{

  public Type getType()
  {
    return TYPE;
  }
  
  @Override
  public void changeEndinessAndUpdateTableLength(byte[] bytearray,int length,int id){
          lengthCounter = (id/3);
  }

  public BHSOptionsStore()
  {
    
  }

  public void addRows(int count)
  {
    /*
     * Checking if row has been already added else added a row for heat sequence
     */
    for(int i=0;i<count;i++){
      if(getProperty(rowPrefix+i) ==null){
          add(rowPrefix+i, new BHSOptions() );
        }
    }
  }

  // Applies the single-character key to strings shorter than two characters
  private static char[] decodeChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x69;
    }
    return chars;
  }

  // Applies the five-value rolling XOR key
  private static String decodeString(char[] chars)
  {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 31;
          break;
        case 1:
          key = 82;
          break;
        case 2:
          key = 119;
          break;
        case 3:
          key = 29;
          break;
        default:
          key = 105;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

   private static final String rowPrefix = decodeString(decodeChars(""));    // Prefix of the row property names

   public static final Type TYPE = Sys.loadType(BHSOptionsStore.class);

}
