package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * Thermostat Model: 7/10 Segment Common methods
 * 
 * <p>
 * This class is the 7/10 segment functions class in XL-10K
 * </p>
 */
public class BLcdUtils extends BObject
{

  static final int[] sevenSegLettersAtoI = { };
  static final int[] sevenSegLetterL = { 0x0E };
  static final int[] sevenSegLettersNtoQ = { 0x57, 0x5F, 0x37 };
  static final int[] sevenSegLettersRtoX = { };
  static final char[] sevenSegSymbols = { 0x7A, 0x3D, 0x00, 0x20 };
  static final char[] sevenSegDigits = { };
  static final char[] tenSegLetters = { // A .. Z, then blank and dash
    0x0A8E, 0x0BC4, 0x018A, 0x0BC0, 0x018E, 0x008E,
    0x01AA, 0x0A0E, 0x01C0, 0x0B02, 0x082E, 0x010A,
    0x0ACA, 0x0A8A, 0x0B8A, 0x088E, 0x0BAA, 0x08AE,
    0x038C, 0x00C0, 0x0B0A, 0x040A, 0x0B4A, 0x0440,
    0x0B0C, 0x0580, 0x0000, 0x0004 };
  static final char[] tenSegDigits = { };

  static public final int MAX_DATA_LEN = 20; 
  static char[] lcdBuffer = new char[20+1];
  public static final int FL_INVALID = 0x7F7FFFFE;
  public static int [] bitSetArray = new int[21*8];
  
  //region 1 Type
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLcdUtils.class);
  
  //endregion 
  

  //region 2 Constructor

  public BLcdUtils()
  {    
  }

  //endregion

  //region 3 Utilities

  /**
     * 10 Segment setDisplay
     * 
     * <p>
     * This function displays a 10 segment or BLinkChar test message.
     * </p>
     * 
     * @param labelBuffer - a StringBuffer object containing the message to be displayed.
     * @param data - a BBitSet object to be filled with the display bits.
     * @return	A BBitSet object containing all the characters to be displayed on the 10 segment
     */
  public static BBitSet dispLabel10(StringBuffer labelBuffer, BBitSet data)
  {
    int offset = 96;

    for(int i = 0; i < 8; i++)
    {
      if(Character.isLetter(labelBuffer.charAt(i)) || Character.isWhitespace(labelBuffer.charAt(i)) ||
          labelBuffer.charAt(i) == '-')
      {
        UpdateAlphaTenSeg (offset, labelBuffer.charAt(i));
      }
      else if (Character.isDigit (labelBuffer.charAt(i))) 
      {
        UpdateDigitTenSeg (offset, labelBuffer.charAt(i));  
      }

      offset = offset - 12; 
    }
    return fillBitSet(data);
  }

  /**
   * 7 Segment setDisplay
   * 
   * <p>
   * This function displays a 7 segment or BLinkChar test message. It does a right shift with a maximum of 4 characters.
   * </p>
   * 
   * @param labelBuffer - a StringBuffer object containing the message to be displayed.
   * @param data - a BBitSet object representing the character to be displayed.
   * @return  A BBitSet object with all the characters to be displayed on the 7 segment
   */
  public static BBitSet dispLabel7(StringBuffer labelBuffer, BBitSet data)
  {
    //right shift, 4 character only
    int offset = 18 * 8;

    //blank screen for the entire thing
    for(int i = 0; i < 4; i++)
    {
      UpdateAlphaSevenSeg (offset, (char)' ');
      offset = offset - 8;
    }

    offset = 18 * 8;
    for(int i = 0; i < 4  && labelBuffer.charAt(i) != '\0'; i++)
    {
      //letter or dash or blank is allowed
      if(Character.isLetter(labelBuffer.charAt(i)) || Character.isWhitespace(labelBuffer.charAt(i)) ||
          labelBuffer.charAt(i) == '-')
      {
        UpdateAlphaSevenSeg (offset, labelBuffer.charAt(i));
      }
      //digits allowed
      else if (Character.isDigit(labelBuffer.charAt(i)))
      {
        UpdateDigitSevenSeg (offset, labelBuffer.charAt(i));
      }
      //skip overs
      offset = offset - 8;
    }
    
    return fillBitSet(data);
  }     
  /**
   * UpdateAlphaTenSeg
   * 
   * <p>This function displays the character to be displayed on the 10  segment</p>
   * 
   * @param offset - An integer indicating the vacant place left in the 10 segment display to enter the character. 
   * @param element - A character representing the character to be displayed.
   */
  public static void UpdateAlphaTenSeg(int offset, char element)
  {
    int segNumber;
    long segStatus;

    segNumber = offset / 8;

    if (element == ' ')
    {
      segStatus =  (long)tenSegLetters[26];
    }
    else if (element == '-')
    {
      segStatus =  (long)tenSegLetters[27];
    }
    else
    {
      segStatus =  (long)tenSegLetters[(int)Character.toUpperCase(element) - 'A'];
    }
    
    if(offset % 8 == 0)
    {
      segStatus = segStatus << 4;

      lcdBuffer[segNumber] = (char) (((segStatus & 0xFF00)>>8) |
                                   (lcdBuffer[segNumber] & 0x0001) );
      lcdBuffer[segNumber + 1] = (char) (lcdBuffer[segNumber + 1] & 0x000F);
      lcdBuffer[segNumber + 1] = (char) (lcdBuffer[segNumber + 1] | ((segStatus & 0xF0) | 
                                   (lcdBuffer[segNumber + 1] & 0x0010) ));

    }
    else
    {                 
      lcdBuffer[segNumber] = (char) (lcdBuffer[segNumber]  & 0x00F0);
      lcdBuffer[segNumber] = (char) (lcdBuffer[segNumber] | ( (segStatus & 0x0F00) >> 8) );
      lcdBuffer[segNumber + 1] = (char) ((lcdBuffer[segNumber+1] & 0x0011) | 
                                   (segStatus & 0x00FF) );
    }
  }

  /**
   * UpdateDigitTenSeg
   * 
   * <p>This function displays the digit to be displayed on the 10 segment.</p>
   * 
   * @param offset - An integer indicating the vacant place left in the 10 segment display to enter the digit. 
   * @param element - A character representing the digit to be displayed.
   */
  public static void UpdateDigitTenSeg(int offset, char element)
  {
    int segNumber;
    long segStatus;

    segNumber = offset / 8;

    segStatus =  (long)tenSegDigits[(int)element - '0'];
    if(offset % 8 == 0)
    {
      segStatus = segStatus << 4;

      lcdBuffer[segNumber] = (char) (((segStatus & 0xFF00)>>8) | 
                                   (lcdBuffer[segNumber] & 0x0001) );
      lcdBuffer[segNumber + 1] = (char) (lcdBuffer[segNumber + 1] & 0x000F);
      lcdBuffer[segNumber + 1] = (char) (lcdBuffer[segNumber + 1] | ((segStatus & 0xF0) | 
                                   (lcdBuffer[segNumber + 1] & 0x0010) ));
    }
    else
    {                 
      lcdBuffer[segNumber] = (char) (lcdBuffer[segNumber]  & 0x00F0);
      lcdBuffer[segNumber] = (char) (lcdBuffer[segNumber] | ( (segStatus & 0x0F00) >> 8) );
      lcdBuffer[segNumber + 1] = (char) ((lcdBuffer[segNumber+1] & 0x0011) | 
                                    (segStatus & 0x00FF) );
    }
  }

  /**
	 * UpdateAlphaSevenSeg
	 * 
	 * <p>This function update the character to be displayed on the 7 segment.</p>
	 * 
	 * @param offset - An integer indicating the vacant place left in the seven segment display to enter the character. 
	 * @param element - A character representing the character to be displayed.
	 */
  public static void UpdateAlphaSevenSeg(int offset, char element)
  { 
    int segNumber;
    long segStatus=0x00;

    segNumber = offset / 8;
    if(Character.toUpperCase(element) <= 'I' && Character.toUpperCase(element) >= 'A')
    {
      segStatus =  (long)sevenSegLettersAtoI [(int)(Character.toUpperCase(element) - 'A')];
    }
    else if (Character.toUpperCase(element) == 'L')
    {
      segStatus =  (long)sevenSegLetterL [(int)(Character.toUpperCase(element) - 'L')];
    }
    else if (Character.toUpperCase(element) >= 'N' && Character.toUpperCase(element) < 'R')
    {
      segStatus =  (long)sevenSegLettersNtoQ [(int)(Character.toUpperCase(element) - 'N')];
    }   
    else if (Character.toUpperCase(element) >= 'R' && Character.toUpperCase(element) < 'Y')
    {
      segStatus =  (long)sevenSegLettersRtoX[(int)(Character.toUpperCase(element) - 'R')];
    }   
    else if (Character.toUpperCase(element) >= 'Y' && Character.toUpperCase(element) < 'Z')
    {
      segStatus =  (long)sevenSegSymbols [(int)(Character.toUpperCase(element) - 'Y')];
    }   
    else if(element == ' ')
    {
        segStatus = (long)sevenSegSymbols[2];
    }
    else if(element == '-')
    {
        segStatus = (long)sevenSegSymbols[3];
    }

    lcdBuffer[segNumber] = (char) ( (lcdBuffer[segNumber] & 0x0080) | 
                                 (segStatus & 0x00FF) );
  }

  /**
   * UpdateDigitSevenSeg
   * 
   * <p>This function displays the digit to be displayed on the seven segment.</p>
   * 
   * @param offset - An integer indicating the vacant place left in the seven segment display to enter the digit. 
   * @param element - A character representing the digit to be displayed.
   */
  public static void UpdateDigitSevenSeg(int offset, char element)
  {
    int segNumber;
    char segStatus;

    segNumber = offset / 8;
    segStatus = (char)sevenSegDigits[(int)(element) - '0'];
    lcdBuffer[segNumber] = (char) ( (lcdBuffer[segNumber] & 0x0080) | 
                                 (segStatus & 0x00FF) );
  }

  /** 
   * fillbitSet
   * 
   * <p>This function display the characters to be displayed with the bit string to represent the characters to be displayed on the bitset.</p>
   * 
   *  @param data - A BBitSet representing the characters to be displayed.
   *  
   *   @return	A BBitSet object containing all the characters to be displayed on the 10 or 7 segment.
   */
  static BBitSet fillBitSet(BBitSet data)
  {
    int index = 0;
    char b = 0;
    for (int i = 0; i < MAX_DATA_LEN; i++) 
    {
      b = lcdBuffer[i];
      for (int j = 0; j < 8; j++) 
      {
        index = i * 8 + j;
        if ((b & 0x80) == 0)
        {
          data = BUtilityClass.makeBitSet(data, index, false);
          bitSetArray[index] = 0;
        }
        else
        {
          data = BUtilityClass.makeBitSet(data, index, true);
          bitSetArray[index] = 1;
        }
        b <<= 1;
      }
    }

    return data;
  }

  /**
   * clearLCDBuffer
   * 
   * <p>This function clears the LCD buffer.</p>
   * 
   * @param data - A BBitSet object indicating the characters of the buffer to be cleared.
   * @return	A BBitSet object containing all the characters to be displayed on the 10 or 7 segment
   */
  public static BBitSet clearLCDBuffer(BBitSet data) //PUBLIC
  {
    for(int i = 0; i < MAX_DATA_LEN; i++)
      lcdBuffer[i] = (char) 0;

    return fillBitSet(data);
  }

  /**
   * setDisplaySegments
   * 
   * <p>This function sets the characters to be displayed on the segment(10 or 7) representing the individual bits.</p>
   * 
   * @param data - A BBitSet object representing the characters to be displayed.
   * @return	A BBitSet object containing all the characters to be displayed on the 10 or 7 segment
   */
  public static BBitSet setDisplaySegments(int numSegment, BBitSet data) //PUBLIC
  {
    int bitIndexInByte = numSegment % 8;
    int byteIndex = numSegment / 8;
    lcdBuffer[byteIndex] = (char)(lcdBuffer[byteIndex] | (int)(128 >> bitIndexInByte));  //Turn on numsegemnt

    return fillBitSet(data); 
  }

  /**
   * clrDisplaySegment
   * 
   * <p>This function clears the character on the particular segment</p>
   * 
   * @param data - A BBitSet object representing the characters to be cleared.
   * @return	A BBitSet object containing all the characters to be displayed on the 10 or 7 segment
   */
  public static BBitSet clrDisplaySegment(int numSegment, BBitSet data)
  {
    int bitIndexInByte = numSegment % 8;
    int byteIndex = numSegment / 8;
    lcdBuffer[byteIndex] = (char)(lcdBuffer[byteIndex] & (int)~(128 >> bitIndexInByte));  //Turn off numsegemnt

    return fillBitSet(data); 
  }
  //endregion
};
