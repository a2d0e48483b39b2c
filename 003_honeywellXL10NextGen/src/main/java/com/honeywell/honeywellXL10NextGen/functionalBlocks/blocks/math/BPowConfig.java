/*
 * Supplies configuration values for a power function block through IFunctionBlockConfig. Only the
 * third value is backed by data: it reads and writes the numeric slot named slotName on the
 * component passed in. The first two getters return 0 and their setters do nothing. TYPE is
 * resolved once in the static initializer from the class that loadClass returns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPowConfig extends BObject implements IFunctionBlockConfig {

   public static final Type TYPE;
   static Class typeClass;
   /**
    * The slot that getConfig3 and setConfig3 read and write on whichever component they receive.
    */
   private static final String slotName = decode(prepare(""));

   static {
      Class typeClass = BPowConfig.typeClass;
      if(typeClass == null) {
         typeClass = loadClass(decode(prepare("")), false);
         BPowConfig.typeClass = typeClass;
      }
      TYPE = Sys.loadType(typeClass);
   }

   public Type getType() {
      return TYPE;
   }

   public short getConfig1(BHoneywellComponent component) {
      return 0;
   }

   public short getConfig2(BHoneywellComponent component) {
      return 0;
   }

   public void setConfig1(BHoneywellComponent component, byte value) {}

   public void setConfig2(BHoneywellComponent component, byte value) {}

   /**
    * The slot value is truncated to int and then narrowed to short: 3.7 gives 3, and 70000.0 gives
    * 70000 - 65536 = 4464. A missing slot or a slot of another type throws inside the try; the
    * exception is printed and the result stays 0.
    */
   public short getConfig3(BHoneywellComponent component) {
      short result = 0;

      try {
         result = (short)((int)((BStatusNumeric)component.get(slotName)).getValue());
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * The byte is widened to double and written into the BStatusNumeric that get returns, so -1
    * becomes -1.0. Failures are printed and otherwise ignored.
    */
   public void setConfig3(BHoneywellComponent component, byte value) {
      try {
         ((BStatusNumeric)component.get(slotName)).setValue((double)value);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * With exact false, the component type of the loaded class is returned. A missing class
    * surfaces as a NoClassDefFoundError carrying the original message.
    */
   static Class loadClass(String name, boolean exact) {
      try {
         Class c = Class.forName(name);
         if(!exact) {
            c = c.getComponentType();
         }
         return c;
      } catch (ClassNotFoundException e) {
         String message = e.getMessage();
         throw new NoClassDefFoundError(message);
      }
   }

   // Applies the single-character key to strings shorter than two characters.
   private static char[] prepare(String s) {
      // Inputs of two or more characters pass through; a single character is XORed with 0x60
      // before decode runs.
      char[] chars = s.toCharArray();
      char[] current = chars;
      int length;
      char[] result;
      do {
         length = current.length;
         result = chars;
         if(length >= 2) {
            return result;
         }
         chars = result;
         current = result;
      } while(length == 0);
      result = chars;
      current[0] ^= 0x60;
      return result;
   }

   // Reverses the position-dependent XOR applied to the stored strings.
   private static String decode(char[] chars) {
      // Position p is XORed with the key at p % 5 among 16, 101, 101, 111 and 96. For example,
      // position 4 uses 96 and position 5 wraps back to 16; the finished array is interned.
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int check;
      if(length <= 1) {
         check = 0;
      } else {
         check = 1;
      }
      while(true) {
         if(check != 0) {
            if(limit <= index) {
               return new String(buffer).intern();
            }
            check = 0;
            continue;
         }
         char[] target = buffer;
         int position = index;
         while(true) {
            char c = target[position];
            int key;
            switch(index % 5) {
            case 0:
               key = 16;
               break;
            case 1:
               key = 101;
               break;
            case 2:
               key = 101;
               break;
            case 3:
               key = 111;
               break;
            default:
               key = 96;
               break;
            }
            target[position] = (char)(c ^ key);
            index++;
            if(limit != 0) {
               check = 1;
               break;
            }
            target = buffer;
            position = limit;
         }
      }
   }
}
