/*
 * Converts a float into a fixed-width character string built from a table of prebuilt strings and
 * the padding character '['. fToa first deals with non-numbers, then takes the magnitude in
 * hundredths, clamps it per format, rounds it to the requested number of decimals, and emits
 * either a zero string or a sign or leading-zero prefix followed by the digits. The text is then
 * laid over the template string at table index 6 and, for parmNum1 0 or 1, shifted left or right
 * within the first four positions. The string table is built once at class load by decodeString
 * over toKeyedChars, and floatIsNumber is the NaN test used at the start of formatting.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class contains functions and conversion functions
 * 
 */
public class BFtoa extends BObject
{
  /**
   * Lookup table of display strings indexed by fToa: index 6 is the template every numeric result
   * is built on, indices 3, 4 and 8 serve non-numeric input, and 0, 1, 2, 5 and 7 serve a zero
   * result. Each entry passes through toKeyedChars and then decodeString during static
   * initialisation, so the table is filled before fToa can run.
   */
  private static final String[] encodedStrings = new String[]{
    decodeString(toKeyedChars("")),
    decodeString(toKeyedChars("")),
    decodeString(toKeyedChars("")),
    decodeString(toKeyedChars("")),
    decodeString(toKeyedChars("")),
    decodeString(toKeyedChars("")),
    decodeString(toKeyedChars("")),
    decodeString(toKeyedChars("")),
    decodeString(toKeyedChars(""))
    };
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/**
* Return the Type.
*/
public Type getType() { return TYPE; }
  
public static final Type TYPE = Sys.loadType(BFtoa.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    /**
     * This function will return whether or not the value passed in is a number.
     *
     * @param obj - the value to test.
     * @return - whether or not the value passed in is a number.
     */

    public static boolean floatIsNumber(float obj)
    {
        // NaN is the only value rejected here; positive infinity returns true and is caught
        // instead by the upper-bound test in fToa.
        return !Float.isNaN(obj);
    }
    
    /**
     * Formats a float for the display. floatType gives the number of decimal places (0, 1 or 2);
     * parmNum1 values 0 and 1 format the value as a whole number and shift it within the field.
     *
     */
        
    public static StringBuffer fToa(float fl, int floatType, StringBuffer returnValue, int parmNum1)
    {
    	try
        {
            // Holds the decimal digits, least significant first; five slots fit the largest
            // clamped value for formats 0 to 2, e.g. 99990.
            short[] outdigits = new short[5];

            String signString = "";
            long boostedValue, fractionalPart;
            boolean valueIsNegative;

            // Non-numbers and values at or above this bound skip formatting and return a fixed
            // placeholder chosen by floatType and, for format 0, by parmNum1; a floatType outside
            // 0 to 2 returns the caller's buffer unchanged.
            if (!floatIsNumber(fl) || fl >= 2139095040)
            {
                switch (floatType)
                {
                    case 0 :
                        if (parmNum1 == 0)
                        {
                            returnValue = new StringBuffer(encodedStrings[8]);
                        }
                        else if (parmNum1 == 1)
                        {
                            returnValue = new StringBuffer (encodedStrings[4]);
                        }
                        else
                        {
                            returnValue = new StringBuffer (encodedStrings[3]);
                        }
                        break;

                    case 1 :
                    case 2 :
                        returnValue = new StringBuffer (encodedStrings[3]);
                        break;

                    default : //nothing to do here
                        break;
                }
                return returnValue;
            }
            
            // Every numeric path starts from the template string, and a later step compares
            // against it to tell whether a prefix was set.
            returnValue = new StringBuffer (encodedStrings[6]);

            valueIsNegative = false;

            // The sign is kept in a flag and the rest of the method works on the magnitude, so
            // clamping and rounding act the same way for negative inputs.
            if (fl < 0)
            {
                valueIsNegative = true;
                fl *= -1;
            }

            // Scales to thousandths and truncates, then rounds half up to hundredths; for 7.25
            // this gives 7250, remainder 0, and 725.
            boostedValue = (long)(fl * 1000);

            // round to hundredths
            fractionalPart = boostedValue % 10;
            boostedValue /= 10;
            if (fractionalPart >= 5)
            	boostedValue++;

            clamping: {
	            // Modes 0 and 1 force the whole-number format; negatives are limited to 9900
	            // hundredths (99) and all values to 99900 (999), and the labeled break skips the
	            // per-format ceilings below.
	            if (parmNum1 == 0 || parmNum1 == 1)
	            {
	                floatType = 0;
	                if (valueIsNegative)
	                {
	                    if (boostedValue > 9900)
	                    {
	                        boostedValue = 9900; // clamp the maximum value
	                    }
	                }
	
	                if (boostedValue > 99900)
	                {
	                    boostedValue = 99900; // clamp the maximum value
	                }
            	break clamping;
	            }
	            
	            // Negative values get a ceiling one digit shorter than positive ones in the same
	            // format, e.g. format 1 stops at 9990 hundredths (99.9) instead of 99990 (999.9).
	            if (valueIsNegative)
	            {
	                switch (floatType)
	                  {
	                      case 0 :
	                          if (boostedValue > 99900)
	                          {
	                              boostedValue = 99900; // clamp the maximum value
	                          }
	                          break;
	
	                      case 1 :
	                          if (boostedValue > 9990)
	                          {
	                              boostedValue = 9990; // clamp the maximum value
	                          }
	                          break;
	
	                      case 2 :
	                          if (boostedValue > 999)
	                          {
	                              boostedValue = 999; // clamp the maximum value
	                          }
	                          break;
	
	                      default : //nothing to do here
	                  }
	            }
	            // Ceilings in hundredths: format 0 at 999900 (9999), format 1 at 99990 (999.9),
	            // format 2 at 9999 (99.99); other format values are not clamped.
	            switch (floatType)
	              {
	                  case 0 :
	                      if (boostedValue > 999900)
	                      {
	                          boostedValue = 999900; // clamp the maximum value
	                      }
	                      break;
	
	                  case 1 :
	                      if (boostedValue > 99990)
	                      {
	                          boostedValue = 99990; // clamp the maximum value
	                      }
	                      break;
	
	                  case 2 :
	                      if (boostedValue > 9999)
	                      {
	                          boostedValue = 9999; // clamp the maximum value
	                      }
	                        break;
	
	                  default : //nothing to do here
	            }
            }
            
            // Converts hundredths to the requested unit with half-up rounding: 725 becomes 7 for
            // format 0 (remainder 25) and 73 for format 1 (remainder 5, read as 7.3); format 2
            // keeps hundredths.
            switch (floatType)
            {
            case 0 : // round to a whole number
            		fractionalPart = boostedValue % 100;
		            boostedValue /= 100;
		            if (fractionalPart >= 50)
		                boostedValue++;
		            break;
            case 1 : // round to one decimal place
		            fractionalPart = boostedValue % 10;
		            boostedValue /= 10;
		            if (fractionalPart >= 5)
		                boostedValue++;
		            break;
            default : //nothing to do here
            }
            // A value that rounds to zero returns a fixed zero string per format before any sign
            // is applied, so a tiny negative input shows no minus sign.
            if (boostedValue == 0) //display as zero
            {
                switch (floatType)
                { 
                    case 0 :
	                    	if (parmNum1 == 0)
	                        {
	                            returnValue = new StringBuffer (encodedStrings[1]);
	                        }
	                        else if (parmNum1 == 1)
	                        {
	                            returnValue = new StringBuffer (encodedStrings[2]);
	                        }
	                        else
	                        {
	                            returnValue = new StringBuffer (encodedStrings[5]);
	                        }
                    break;
                    case 1 :
                        returnValue = new StringBuffer (encodedStrings[0]);
                        break;
                    case 2 :
                    {
                        returnValue = new StringBuffer (encodedStrings[7]);
                    }
                    break;
                    default : //nothing to do here
                    
                }
                return returnValue;
            }

            

            // Under 10 units, format 0 gets only the sign character, format 1 the sign plus a
            // leading zero, and format 2 two leading zeros, so 5 hundredths in format 2 becomes 0,
            // 0, 5.
            if (boostedValue < 10)
            { // 1 place before the decimal (excluding the minus sign)
                switch (floatType)
                {
                    case 0 :
                        signString = "";
                        if( valueIsNegative )
                            signString += '-';
                        else 
                            signString += '[';
                        returnValue = new StringBuffer (signString); 
                        break;

                    case 1 :
                        signString = "";
                        if( valueIsNegative )
                            signString += '-';
                        else 
                            signString += '[';
                        // handle the case for a single place before the decimal
                        signString += '0';
                        returnValue = new StringBuffer (signString); 
                        break;

                    case 2 :
                        if (valueIsNegative)
                            signString = "";
                        else
                            signString = "";
                        signString += '0';
                        signString += '0';
                        returnValue = new StringBuffer (signString); 
                        break;
		default :    //nothing to do here
                }

            }
            // From 10 to 99 units, format 1 carries the sign character, format 2 one leading zero,
            // and format 0 an empty prefix.
            if (boostedValue >= 10 && boostedValue < 100)
            { // 2 places before the decimal (excluding the minus sign)
                switch (floatType)
                {
                    case 0 :
                        if (valueIsNegative)
                            signString = "";
                        else
                            signString = "";
                        returnValue = new StringBuffer (signString); 
                        break;

                    case 1 :
                        signString = "";
                        if( valueIsNegative )
                            signString += '-';
                        else 
                            signString += '[';
                        returnValue = new StringBuffer (signString); 
                        break;

                    case 2 :
                        if (valueIsNegative)
                            signString = "";
                        else
                            signString = "";
                        signString += '0';
                        returnValue = new StringBuffer (signString); 
                        break;
		default :
                }
            }

            // From 100 to 999 units every format starts from an empty prefix, while at 1000 or
            // more the buffer still holds the template, which selects the right-aligned branch
            // below.
            if (boostedValue >= 100 && boostedValue < 1000)
            { // 3 places before the decimal (excluding the minus sign)
                if (valueIsNegative)
                    signString = "";
                else
                    signString = "";
                returnValue = new StringBuffer (signString); 
            }

            // Splits the value into digits, least significant first; j ends as the digit count.
            int j = 0;
            do
            {
                outdigits[j] = (short)(boostedValue % 10);
                boostedValue /= 10;
                j++;
            }while (boostedValue > 0);

            // An unchanged template means no prefix was set, so the digits overwrite the
            // template's last positions right-aligned: with two digits, the most significant goes
            // to length-2 and the last to length-1.
            if (encodedStrings[6].equals(returnValue.toString()))
            { 
                while (j > 0)
                {  
                	j--; 
                	
                	int pos = returnValue.length() - 1 - j;
                	returnValue = returnValue.replace(pos, pos + 1, Short.toString (outdigits[j]));
                } 
            }
            else
            {
                // Otherwise the digits are appended after the prefix, most significant first, e.g.
                // sign, 0, 5 for 5 tenths in format 1.
                while (j > 0)
                { 
                	j--; 
                	returnValue = returnValue.append(Short.toString (outdigits[j]));
                } 
            }
                
            // copy the digits into a fresh buffer of the full field width
            signString = returnValue.toString ();
            // Lays the built text over a fresh template from position 0, so the result is at least
            // as long as the template and unused positions keep the template's characters.
            returnValue = new StringBuffer (encodedStrings[6]);
            returnValue = returnValue.replace (0, signString.length (), signString);

            // Left-justifies within the first four positions: leading padding is counted, the
            // characters after it move to the front and the gap is refilled with padding, e.g.
            // [7[[ becomes 7[[[.
            if (parmNum1 == 0) { // skip the leading '[' padding
                j = 0;
                while (returnValue.charAt (j) == '['){      
							j++;                        
                }
                if (j > 0)
                { // move the following characters to the front
                    int k = 0;
                    while(k < 3){
                    	if (j < 4)
                            returnValue.setCharAt (k, returnValue.charAt (j));
                        else
                            returnValue.setCharAt (k, '[');
                        j++;
                        k++;
                    }
                    // Position 3 is always set to padding in this mode, so at most three
                    // characters remain visible.
                    returnValue.setCharAt (3, '[');
                }
            }
            else if (parmNum1 == 1) { // find the last character before the '[' padding
            	// Right-shifts within the first four positions: scans back from position 3 over
            	// padding and, if any was found, moves positions 0 to j one place right and pads
            	// position 0, e.g. 7[[[ becomes [7[[.
            	j = 3;
                while (returnValue.charAt (j) == '['){
                    j--;
                }
                if (j < 3)
                {
                    do{              // shift the characters one place to the right
                        returnValue.setCharAt (j + 1, returnValue.charAt (j));
                        j--;
                    }while (j >= 0);
                    returnValue.setCharAt (0, '[');
                }
            }
        } 
        catch(RuntimeException e)
		{
			// A runtime failure during formatting is logged at trace level, and the buffer as
			// built so far is returned instead of the exception propagating.
			BUtilityClass.LOG.trace(e.getMessage(),e);
		}
        return returnValue;
    }
    
    /**
     * Returns the input's characters; a one-character string has that character XORed with 'S',
     * while empty and longer strings pass through unchanged.
     */
    private static char[] toKeyedChars(String string)
      {
        char[] cbuf = string.toCharArray();
        int n=cbuf.length;
        if (n < 2) if( n == 0) return cbuf; else {cbuf[0]^=(char)'S';return cbuf;}
        return cbuf;
      }

      /**
       * XORs each character with a five-character key that repeats by position (i mod 5), changes
       * the given array in place, and returns the result as an interned String.
       */
      private static String decodeString(char[] cbuf)
      {
        // decode the buffer
        int n=cbuf.length;
        char t;
        for(int i=0; n>i; i++)
          {
            int z = i%5;
            char c = cbuf[i];
            t = (z==0)?(char)'D': (z==1)?(char)')': (z==2)?(char)23: (z==3)?(char)'R':(char)'S';
            cbuf[i] = (char)(c ^ t);
          }
        String s = new String(cbuf).intern();
        return s;
      }
}
