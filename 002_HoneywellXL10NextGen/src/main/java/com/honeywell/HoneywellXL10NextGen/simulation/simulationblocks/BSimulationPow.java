/*
 * Raises one slot value to the power of another and writes the result to an output slot, with a
 * flag slot deciding how a negative base with a fractional exponent is handled. An invalid base or
 * exponent makes the output FL_INVALID; any exception is printed and leaves the output unchanged.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationPow extends BComponent implements BISimulation {
   /**
    * Name of the flag slot; a true flag makes a negative base with a fractional exponent give
    * FL_INVALID, and a false flag uses the base's magnitude.
    */
   private static final String flagSlot = decode(toChars(""));

   public void execute(BComponent component, BSimulationStruct simulationStruct) {
      try {
         double value = BHoneywellUtil.getDVal(component, component.getSlot(""));
         double exponent = BHoneywellUtil.getDVal(component, component.getSlot(""));
         BStatusNumeric flagVal = new BStatusNumeric();
         flagVal.setValue(BHoneywellUtil.getDVal(component, component.getSlot(flagSlot)));
         boolean returnFlag = BHoneywellUtil.getFValAsBoolean(flagVal, true);
         if (BHoneywellUtil.isInvalid(value) || BHoneywellUtil.isInvalid(exponent)) {
            component.set("", new BStatusNumeric(BHoneywellUtil.FL_INVALID));
            return;
         }

         // Math.pow returns NaN only for this sign case; with the flag false the sign is dropped,
         // so base -8 and exponent 0.5 give about 2.83, while an integral exponent keeps the sign,
         // as (-2)^3 = -8.
         if (Math.floor(exponent) != exponent && value < 0.0) {
            if (returnFlag) {
               component.set("", new BStatusNumeric(BHoneywellUtil.FL_INVALID));
               return;
            }

            value = -value;
         }

         value = Math.pow(value, exponent);
         component.set("", new BStatusNumeric(value));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public Type getType() {
      return TYPE;
   }

   // First step of unmasking a string constant: single-character strings get their only char flipped.
   private static char[] toChars(String masked) {
      char[] chars = masked.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 94;
      }

      return chars;
   }

   // Second step: XORs every char with a rotating five-value key.
   private static String decode(char[] chars) {
      int length = chars.length;
      int index = 0;

      do {
         int keyIndex = index % 5;
         chars[index] ^= (char)(keyIndex == 0?87:(keyIndex == 1?96:(keyIndex == 2?90:(keyIndex == 3?50:94))));
         ++index;
      } while(index < length);

      return (new String(chars)).intern();
   }

   public static final Type TYPE;
   static Class componentClass;

   /**
    * With exact false it returns the component type of the loaded class, null unless it is an
    * array class; a missing class becomes NoClassDefFoundError.
    */
   static Class loadClass(String className, boolean exact) {
      try {
         Class loaded = Class.forName(className);
         return exact?loaded:loaded.getComponentType();
      } catch (ClassNotFoundException e) {
         String message = e.getMessage();
         throw new NoClassDefFoundError(message);
      }
   }

   static {
      // componentClass caches the resolved class, and Sys.loadType turns it into the TYPE that
      // getType returns.
      Class loaded = componentClass;
      if(loaded == null) {
         loaded = loadClass(decode(toChars("")), false);
         componentClass = loaded;
      }

      TYPE = Sys.loadType(loaded);
   }
}
