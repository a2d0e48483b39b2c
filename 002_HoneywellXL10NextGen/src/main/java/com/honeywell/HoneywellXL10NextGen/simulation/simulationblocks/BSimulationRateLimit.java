/*
 * Passes an input to an output slot while limiting how far it may rise or fall from a reference
 * value on each call. The limits apply only during a window of calls counted down by a timer, or
 * always when the window is 0. A track switch copies a target value instead. Window, last output
 * and change flags are kept in instance fields between calls. The static execution count shared
 * with BSimulationXOr switches several branches to pass the input straight through.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationRateLimit extends BComponent implements BISimulation {
   /**
    * Slot names used by index: 1 is the input, 3 the output, 4 and 0 the rise and fall limits, 5
    * the target, 6 the window and 2 the track switch.
    */
   private static final String[] slotNames = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
         decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

   public void execute(BComponent component, BSimulationStruct simulationStruct) {
      int executionCount = BSimulationXOr.executionCount;
      BStatusNumeric trackVal = new BStatusNumeric();
      BStatusNumeric trackValidVal = new BStatusNumeric();
      BStatusNumeric targetValue = new BStatusNumeric();
      BStatusNumeric outValue = new BStatusNumeric();
      BStatusNumeric prevValue = new BStatusNumeric();
      BStatusNumeric deltaVal = new BStatusNumeric();
      BStatusNumeric limitWindow = new BStatusNumeric();
      BStatusNumeric riseLimit = new BStatusNumeric();
      BStatusNumeric fallLimit = new BStatusNumeric();
      BStatusNumeric emptyVal = new BStatusNumeric();
      int isAtTarget = 0;
      boolean hasFallLimit = false;

      try {
         // Slot 2 is a numeric switch, nonzero meaning track; if invalid it counts as 0 with a
         // zero execution count and keeps the invalid value otherwise.
         emptyVal.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(slotNames[2])));
         if (BHoneywellUtil.isInvalid(emptyVal.getValue())) {
            if (executionCount != 0) {
               trackValidVal.setValue(emptyVal.getValue());
            } else {
               trackValidVal.setValue(0.0);
            }
         } else {
            trackValidVal.setValue(emptyVal.getValue());
         }

         limitWindow.setValue(BHoneywellUtil.getDVal(component, component.getSlot(slotNames[6])));
         limitWindow.setValue(BHoneywellUtil.limitInput(limitWindow, 0.0, 65535.0, 0.0).getValue());
         // Records a new window size so the timer restarts below.
         if (this.lastLimit != limitWindow.getValue()) {
            this.lastLimit = limitWindow.getValue();
            this.limitChanged = true;
         }

         emptyVal.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(slotNames[1])));
         trackVal.setValue(emptyVal.getValue());
         emptyVal.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(slotNames[5])));
         // With a zero execution count an invalid target falls back to the input.
         if (BHoneywellUtil.isInvalid(emptyVal.getValue()) && executionCount == 0) {
            targetValue.setValue(trackVal.getValue());
         } else {
            targetValue.setValue(emptyVal.getValue());
         }
         // prevValue is the reference the limits are measured from; it is seeded with the target
         // on init, or on a window change before the output has ever changed, and otherwise stays
         // 0 until read back from the output slot.
         if (simulationStruct.doInit) {
            prevValue.setValue(targetValue.getValue());
         } else if (this.limitChanged && !this.outputChanged) {
            prevValue.setValue(targetValue.getValue());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Init or a window change restarts the countdown at the window size, so a window of 10
      // limits the next 10 calls.
      if (simulationStruct.doInit) {
         this.RateLimitLoopStatic_start_timer = limitWindow.getValue();
         this.lastLimit = limitWindow.getValue();
      } else if (this.limitChanged) {
         this.RateLimitLoopStatic_start_timer = limitWindow.getValue();
         this.lastLimit = limitWindow.getValue();
      }

      // Tracking copies the target and holds the timer at the full window.
      if (trackValidVal.getValue() != 0.0) {
         outValue.setValue(targetValue.getValue());
         this.RateLimitLoopStatic_start_timer = limitWindow.getValue();
      }

      if (trackValidVal.getValue() == 0.0 || executionCount != 0) {
         // Once a nonzero window has run out, the output just follows the input.
         if (this.RateLimitLoopStatic_start_timer > 0.0 || limitWindow.getValue() == 0.0) {
            if (this.RateLimitLoopStatic_start_timer > 0.0) {
               --this.RateLimitLoopStatic_start_timer;
            }

            // After the output has changed once, the reference is the value last written to the
            // output slot.
            if (this.outputChanged) {
               prevValue.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(slotNames[3])));
            }

            outValue.setValue(trackVal.getValue());
            deltaVal.setValue(trackVal.getValue() - prevValue.getValue());
            emptyVal.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(slotNames[4])));
            // A rise limit of 0 or less disables rising limits when the execution count is zero;
            // otherwise it is bounded to 0..FL_VALID_LIMIT.
            if (BHoneywellUtil.isInvalid(emptyVal.getValue()) && executionCount == 0) {
               isAtTarget = 0;
               riseLimit.setValue(0.0);
            } else if (emptyVal.getValue() <= 0.0) {
               isAtTarget = 0;
               riseLimit.setValue(0.0);
               if (executionCount != 0) {
                  isAtTarget = 1;
                  riseLimit.setValue(BHoneywellUtil.limitInput(emptyVal, 0.0, BHoneywellUtil.FL_VALID_LIMIT, 0.0).getValue());
               }
            } else {
               isAtTarget = 1;
               riseLimit.setValue(BHoneywellUtil.limitInput(emptyVal, 0.0, BHoneywellUtil.FL_VALID_LIMIT, 0.0).getValue());
            }

            emptyVal.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(slotNames[0])));
            if (BHoneywellUtil.isInvalid(emptyVal.getValue()) && executionCount == 0) {
               hasFallLimit = false;
               fallLimit.setValue(0.0);
            } else if (emptyVal.getValue() <= 0.0) {
               hasFallLimit = false;
               fallLimit.setValue(0.0);
               if (executionCount != 0) {
                  hasFallLimit = true;
                  fallLimit.setValue(BHoneywellUtil.limitInput(emptyVal, 0.0, BHoneywellUtil.FL_VALID_LIMIT, 0.0).getValue());
               }
            } else {
               hasFallLimit = true;
               fallLimit.setValue(BHoneywellUtil.limitInput(emptyVal, 0.0, BHoneywellUtil.FL_VALID_LIMIT, 0.0).getValue());
            }

            // With reference 10, input 15 and rise limit 2 the output is 12; a fall beyond the
            // fall limit is cut the same way.
            if (deltaVal.getValue() > riseLimit.getValue() && isAtTarget != 0) {
               outValue.setValue(prevValue.getValue() + riseLimit.getValue());
            } else if (deltaVal.getValue() < -fallLimit.getValue() && hasFallLimit) {
               outValue.setValue(prevValue.getValue() - fallLimit.getValue());
            }

            // A nonzero execution count replaces the limited value with the raw input.
            if (executionCount != 0) {
               outValue.setValue(trackVal.getValue());
            }
         } else {
            outValue.setValue(trackVal.getValue());
         }
      }

      // limitChanged is cleared each call, so only the call that saw the change restarts the
      // timer; outputChanged is cleared only by resetState.
      component.set(slotNames[3], outValue);
      this.limitChanged = false;
      if (this.lastOutput != outValue.getValue()) {
         this.lastOutput = outValue.getValue();
         this.outputChanged = true;
      }

   }

   /**
    * Zeroes the timer, reserved field and last values and clears both change flags; the
    * constructor calls it.
    */
   private void resetState() {
      this.RateLimitLoopStatic_start_timer = (double)(this.reserved = 0);
      this.lastLimit = this.lastOutput = 0.0;
      this.limitChanged = this.outputChanged = false;
   }

   public Type getType() {
      return TYPE;
   }

   public BSimulationRateLimit() {
      this.resetState();
   }

   // First step of unmasking a string constant: single-character strings get their only char flipped.
   private static char[] toChars(String masked) {
      char[] chars = masked.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 83;
      }

      return chars;
   }

   // Second step: XORs every char with a rotating five-value key.
   private static String decode(char[] chars) {
      int length = chars.length;
      int index = 0;

      do {
         int keyIndex = index % 5;
         chars[index] ^= (char)(keyIndex == 0?66:(keyIndex == 1?112:(keyIndex == 2?95:(keyIndex == 3?62:83))));
         ++index;
      } while(index < length);

      return (new String(chars)).intern();
   }

   public static final Type TYPE;
   /**
    * Calls left in which the limits apply.
    */
   public double RateLimitLoopStatic_start_timer;
   int reserved;
   /**
    * Window size seen last, used to detect changes.
    */
   double lastLimit;
   /**
    * Last value written, used to set outputChanged.
    */
   double lastOutput;
   boolean limitChanged;
   boolean outputChanged;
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
