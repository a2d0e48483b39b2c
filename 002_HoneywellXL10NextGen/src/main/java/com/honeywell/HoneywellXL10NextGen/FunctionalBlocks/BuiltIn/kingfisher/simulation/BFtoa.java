/*
 * Turns a float into short display text. fToa gives a fixed text for NaN or very large values,
 * strips the sign, scales to hundredths, clamps the size by precision and fixedPoint, rounds off
 * unwanted fraction digits and gives a fixed text for zero. Otherwise it builds a prefix or keeps
 * the strings[0] template, writes the digits, lays them over a fresh template and, for fixedPoint
 * 0 or 1, shifts them past '[' fill. The texts come from the static strings table, filled at class
 * load through decodeChars then decodeString. A static flag on BKFStateMachine decides whether
 * labelled blocks exit early.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFtoa extends BObject
   {
      /**
       * fToa uses index 0 as the layout template and 1 as the log text for a caught exception.
       * Indices 2, 4, 5, 7 and 9 are the zero texts, and 3, 6 and 8 are the texts for an invalid
       * value.
       */
      private static final String[] strings = new String[]
         {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
         };

   public static final Type TYPE = Sys.loadType(BFtoa.class);

  @Override 
  public Type getType() { return TYPE; }

   public BFtoa()
   {
   }

   /**
    * True for every value except NaN, infinities included, so fToa adds its own upper bound to
    * turn away positive infinity.
    */
   public static boolean floatIsNumber(float value) {
      return !Float.isNaN(value);
   }

/**
 * Formats a float value into the display text.
 * @param value the value to format
 * @param precision number of fraction digits selector
 * @param returnText text returned when the value cannot be formatted
 * @param fixedPoint fixed point layout selector
 * @return the formatted text
 */
   public static StringBuffer fToa(float value, int precision, StringBuffer returnText, int fixedPoint)
   {
      short digit[];
      boolean isNegative = false;
      short digitCount = 0;
      // Holds the magnitude, first in thousandths, then in hundredths, then in units of the last
      // digit to be displayed.
      long significand;
      float floatValue = value;
      int lastDigit;
      
      // Read once into a local, so the whole call follows one mode; when true, the guarded label
      // breaks below are skipped and control runs on into the next clamp, rounding or text step.
      final boolean KFOS_UI = BKFStateMachine.kfosUiFlag != 0;
   
      try{
      
         // Digits are stored least significant first; for precision 0 to 2 the clamps below keep
         // the count at four or fewer.
         digit = new short[5];
      
         // NaN and values at or above 2.139095E9F, positive infinity included, get a fixed text
         // instead of digits.
         if ((!floatIsNumber(floatValue)) || (floatValue >= 2.139095E9F))
         {
            // Without the flag, precision 0 picks strings[8] for fixedPoint 0, strings[3] for
            // fixedPoint 1 and strings[6] otherwise. Precision 1 or 2 gives strings[6], and any
            // other precision returns the caller's returnText unchanged. With the flag, precision
            // 0 also ends on strings[6].
            switch (precision)
            {
            case 0:
               invalidText:
               {
                  if(fixedPoint == 0){
                     returnText = new StringBuffer(strings[8]);
                     if(!KFOS_UI)
                        break invalidText;
                  }
                  if(fixedPoint == 1){
                     returnText = new StringBuffer(strings[3]);
                     if(!KFOS_UI)
                        break invalidText;
                  }
                  returnText = new StringBuffer(strings[6]);
               }
               if(KFOS_UI)
                  break;
               return returnText;
            case 1:
            case 2:
               break;
            default:
               return returnText;
            }
            returnText = new StringBuffer(strings[6]);
            return returnText;
         }
         // The digit step later checks whether returnText still equals this template to choose
         // between overwriting it and appending.
         returnText = new StringBuffer(strings[0]);
      
         if (floatValue < 0.0F)
         {
            isNegative = true;
            floatValue *= -1.0F;
         }
      
         // Truncates to thousandths, then rounds the last digit half-up into hundredths: 3.14159
         // gives 3141, whose last digit 1 rounds down, leaving 314.
         significand = (long)(floatValue * 1000.0F);
         lastDigit = (int)(significand % 10L);
         if (lastDigit >= 5)
         {
            significand = significand / 10L + 1L;
         }
         else
         {
            significand /= 10L;
         }

         // clamps the scaled value to the displayable range
         clamp:
         {
            // fixedPoint 0 and 1 show whole numbers only, so precision is forced to 0 for every
            // later step; the cap is 9900 (99) when negative and 99900 (999) when positive.
            if ((fixedPoint == 0) || (fixedPoint == 1))
            {
               precision = 0;
               fixedPointClamp:
               {
                  if (isNegative)
                  {
                     if (significand > 9900L){
                        significand = 9900L;
                     }
                     if(!KFOS_UI)
                        break fixedPointClamp;
                  }
                  if (significand > 99900L){
                     significand = 99900L;
                  }
               }
               if(!KFOS_UI)
                  break clamp;
            }

            // Negative caps in hundredths are 99900 for precision 0 (999), 9990 for precision 1
            // (999 tenths) and 999 for precision 2. Each is a tenth of the positive cap, so
            // negatives keep one digit fewer; other precisions stay uncapped.
            if (isNegative)
            {
               negativeClamp:
               {
                  negativePrecisionTwo:
                  {
                     switch (precision)
                     {
                     case 0:
                        if (significand > 99900L){
                           significand = 99900L;
                        }
                        if(KFOS_UI)
                           break;
                        break negativeClamp;
                     case 1:
                        break;
                     case 2:
                        break negativePrecisionTwo;
                     default:
                        break negativeClamp;
                     }
                     if (significand > 9990L){
                        significand = 9990L;
                     }
                     if(!KFOS_UI)
                        break negativeClamp;
                  }
                  if (significand > 999L){
                     significand = 999L;
                  }
               }
               if(!KFOS_UI)
                  break clamp;
            }

            // Positive caps are 999900 for precision 0 (9999 units), 99990 for precision 1 (9999
            // tenths) and 9999 for precision 2; any other precision leaves the value uncapped.
            positivePrecisionTwo:
            {
               switch (precision)
               {
               case 0:
                  if (significand > 999900L){
                     significand = 999900L;
                  }
                  if(KFOS_UI)
                     break;
                  break clamp;
               case 1:
                  break;
               case 2:
                  break positivePrecisionTwo;
               default:
                  break clamp;
               }
               if (significand > 99990L){
                  significand = 99990L;
               }
               if(!KFOS_UI)
                  break clamp;
            }
            if (significand > 9999L){
               significand = 9999L;
            }
         }

         // rounds away the digits beyond the precision
         rounding:
         {
            // Precision 0 drops both fraction digits half-up, so 275 (2.75) leaves remainder 75
            // and becomes 3. Precision 1 drops one, so 314 becomes 31. Precision 2 and any other
            // precision keep hundredths.
            switch (precision)
            {
            case 0:
               lastDigit = (int)(significand % 100L);
               significand /= 100L;
               if (lastDigit >= 50)
               {
                  significand += 1L;
               }
               if(KFOS_UI)
                  break;
               break rounding;
            case 1:
               break;
            default:
               break rounding;
            }
            lastDigit = (int)(significand % 10L);
            significand /= 10L;
            if (lastDigit >= 5)
            {
               significand += 1L;
            }
         }
      
         // Zero is tested after rounding, so 0.3 at precision 0 goes 300, 30, 0. Without the flag,
         // precision 0 picks strings[9], strings[5] or strings[7] for fixedPoint 0, 1 or other.
         // Precision 1 picks strings[4], precision 2 picks strings[2], and other precisions return
         // the template copy.
         if (significand == 0L)
         {
            zeroPrecisionTwo:
            {
               switch (precision)
               {
               case 0:
                  zeroText:
                  {
                     if(fixedPoint == 0){
                        returnText = new StringBuffer(strings[9]);
                        if(!KFOS_UI)
                           break zeroText;
                     }
                     if(fixedPoint == 1){
                        returnText = new StringBuffer(strings[5]);
                        if(!KFOS_UI)
                           break zeroText;
                     }
                     returnText = new StringBuffer(strings[7]);
                  }
                  if(KFOS_UI)
                     break;
                  return returnText;
               case 1:
                  break;
               case 2:
                  break zeroPrecisionTwo;
               default:
                  return returnText;
               }
               returnText = new StringBuffer(strings[4]);
               if(!KFOS_UI)
                  return returnText;
            }
            returnText = new StringBuffer(strings[2]);
            return returnText;
         }

         // builds the sign and the leading padding
         prefix:
         {
            // Without the flag, values below 10 start with '-' or '[' for precision 0, '-' or '['
            // plus '0' for precision 1, and "00" for precision 2. So 5 tenths becomes "[05" and 5
            // hundredths "005"; other precisions keep the template.
            if (significand < 10L)
            {
               singleDigit:
               {
                  singleDigitPrecisionTwo:
                  {
                     switch (precision)
                     {
                     case 0:
                        returnText = new StringBuffer("");
                        if (isNegative)
                        {
                           returnText.append('-');
                           if(KFOS_UI)
                              returnText.append('[');
                        }
                        else
                        {
                           returnText.append('[');
                        }
                        if(KFOS_UI)
                           break;
                        break singleDigit;
                     case 1:
                        break;
                     case 2:
                        break singleDigitPrecisionTwo;
                     default:
                        break singleDigit;
                     }
                     returnText = new StringBuffer("");
                     if (isNegative)
                     {
                        returnText.append('-');
                        if(KFOS_UI)
                           returnText.append('[');
                     }
                     else
                     {
                        returnText.append('[');
                     }
                     returnText.append('0');
                     if(!KFOS_UI)
                        break singleDigit;
                  }
                  singleDigitSign:
                  {
                     if (isNegative)
                     {
                        returnText = new StringBuffer("");
                        if(!KFOS_UI)
                           break singleDigitSign;
                     }
                     returnText = new StringBuffer("");
                  }
                  returnText.append('0');
                  returnText.append('0');
               }
               if(!KFOS_UI)
                  break prefix;
            }
            // For 10 to 99 the prefix is empty for precision 0, '-' or '[' for precision 1 and "0"
            // for precision 2, giving "42", "[42" or "042" for the value 42.
            if ((significand >= 10L) && (significand < 100L))
            {
               twoDigits:
               {
                  twoDigitsPrecisionTwo:
                  {
                     switch (precision)
                     {
                     case 0:
                        twoDigitsSign:
                        {
                           if (isNegative)
                           {
                              returnText = new StringBuffer("");
                              if(!KFOS_UI)
                                 break twoDigitsSign;
                           }
                           returnText = new StringBuffer("");
                        }
                        if(KFOS_UI)
                           break;
                        break twoDigits;
                     case 1:
                        break;
                     case 2:
                        break twoDigitsPrecisionTwo;
                     default:
                        break twoDigits;
                     }
                     returnText = new StringBuffer("");
                     if (isNegative)
                     {
                        returnText.append('-');
                        if(KFOS_UI)
                           returnText.append('[');
                     }
                     else
                     {
                        returnText.append('[');
                     }
                     if(!KFOS_UI)
                        break twoDigits;
                  }
                  twoDigitsPrecisionTwoSign:
                  {
                     if (isNegative)
                     {
                        returnText = new StringBuffer("");
                        if(!KFOS_UI)
                           break twoDigitsPrecisionTwoSign;
                     }
                     returnText = new StringBuffer("");
                  }
                  returnText.append('0');
               }
               if(!KFOS_UI)
                  break prefix;
            }
            // Three-digit values start from an empty text, while four-digit values match no branch
            // and keep the template, so their digits are written into it.
            if ((significand >= 100L) && (significand < 1000L))
            {
               if (isNegative)
               {
                  returnText = new StringBuffer("");
                  if(!KFOS_UI)
                     break prefix;
               }
               returnText = new StringBuffer("");
            }
         }
      
         // Splits the value into decimal digits, least significant first: 314 gives 4, 1, 3 and a
         // digitCount of 3.
         do
         {
            digit[(digitCount++)] = (short)(int)(significand % 10L);
            significand /= 10L;
         } while (significand > 0L);
      
         // While the text is still the template, digit k overwrites index length-1-k, so the
         // digits end right-aligned. Otherwise they are appended after the prefix, most
         // significant first.
         if (strings[0].contentEquals(returnText))
         {
            while (digitCount > 0)
            {
               --digitCount;
               int position = returnText.length() - 1 - digitCount;
               returnText.replace(position, position + 1, Short.toString(digit[digitCount]));
            }
         }
         else
         {
            while (digitCount > 0)
            {
               returnText.append(Short.toString(digit[(--digitCount)]));
            }
         }
      
         // Lays the built text over a fresh template from index 0, so any template characters past
         // its length remain as trailing fill.
         String string_return = returnText.toString();
         returnText = new StringBuffer(strings[0]);
      
         returnText.replace(0, string_return.length(), string_return);
      
         // Skips the leading '[' run, starting at index 1 with the flag, then copies the
         // characters from there into indices 0 to 2. Positions whose source index reaches 4 get
         // '[', and index 3 is set to '['; with the flag every copied position becomes '['.
         // Indices up to 3 are read, so a shorter text throws into the catch below.
         if (fixedPoint == 0)
         {
            // shifts the text left over the leading '[' characters
            int i = KFOS_UI ? 1 : 0;
            while (returnText.charAt(i) == '[')
            {
               i++;
            }
            if (i > 0)
            {
               for (int j = 0; j < 3; j++, i++)
               {
                  if (i < 4)
                  {
                     returnText.setCharAt(j, returnText.charAt(i));
                     if(KFOS_UI) 
                        returnText.setCharAt(j, '[');
                  }
                  else
                  {
                     returnText.setCharAt(j, '[');
                  }
               }
               returnText.setCharAt(3, '[');
            }
            return returnText;
         }
         // Walks left from index 3, or from 2 with the flag, past '[' characters, then moves
         // indices 0 through i one place right and puts '[' at index 0.
         if (fixedPoint == 1)
         {
            // shifts the text right so that it ends at index 3
            int i = KFOS_UI ? 2 : 3;
            while (returnText.charAt(i) == '[')
            {
               i--;
            }
            if (i < 3)
            {
               do
               {
                  returnText.setCharAt(i + 1, returnText.charAt(i));
               } while (--i >= 0);
               returnText.setCharAt(0, '[');
            }
            return returnText;
         }
      }
      catch(RuntimeException ex)
      {
         // Any runtime failure during formatting is logged at trace level with strings[1], its
         // stack trace is printed, and the partly built returnText is returned.
         BUtilityClass.LOG.trace(strings[1]);
          ex.printStackTrace();  
      }
      // Reached after a caught exception, or for a fixedPoint other than 0 or 1, which returns the
      // text without any shift.
      return returnText;
   }

   /**
    * Arrays of two or more characters are returned unchanged for decodeString to process; a single
    * character is first XORed with 0x66.
    */
   private static char[] decodeChars(String text)
   {
      char[] ecrypt = text.toCharArray();
      if (ecrypt.length >= 2)
         return ecrypt;
      while (ecrypt.length == 0)
      {
         // an empty input never leaves this loop
      }
      ecrypt[0] = (char)(ecrypt[0] ^ 0x66);
      return ecrypt;
   }

   /**
    * XORs each character in place with one of five fixed keys chosen by index modulo 5, so the
    * sixth character reuses the first key. The passed array itself is modified, since original is
    * the same reference, and the result is interned.
    */
   private static String decodeString(char[] ecrypt)
   {
      int i = 0;
      char[] original = ecrypt;
      // a single character input is decoded before the length is checked
      boolean skipCheck = ecrypt.length <= 1;
      while (skipCheck || i < ecrypt.length)
      {
         skipCheck = false;
         char encrypt;
         switch (i % 5)
         {
         case 0: 
            encrypt = (char)8;
            break;
         case 1: 
            encrypt = (char)126;
            break;
         case 2: 
            encrypt = (char)79;
            break;
         case 3: 
            encrypt = (char)33;
            break;
         default: 
            encrypt = (char)102;
         }
         original[i] = (char)(original[i] ^ encrypt);
         i++;
      }
      return new String(original).intern();
   }

        static Class beanClass;
     
     /**
      * With flag false it returns the component type, which is null for a non-array class; a
      * missing class becomes NoClassDefFoundError.
      */
     static Class loadClass(String s, boolean flag) {
        try {
           Class theClass = Class.forName(s);
           return flag ? theClass : theClass.getComponentType();
        } catch (ClassNotFoundException ex) {
           throw new NoClassDefFoundError(ex.getMessage());
        }
       }
}
