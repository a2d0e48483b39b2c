/*
 * Computes one step of a PID-style controller each time execute is called, reading its inputs from
 * the component's slots by index into slotNames and writing the result to slot 2. Error memory,
 * deadband timer and integral sum live in instance fields, so results depend on earlier calls on
 * the same object. The static execution count shared with BSimulationXOr selects between
 * alternative branches in the reset, integral gain and deadband logic. The result is the bias plus
 * the proportional, integral and feed-forward-scaled derivative terms, then limited to ±200.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationPid extends BComponent implements BISimulation {
   /**
    * Slot names used by index in execute; slot 7 feeds the process value, slot 4 the setpoint, and
    * slot 2 is both the written output and the value read back when the output is held.
    */
   private static final String[] slotNames = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
         decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
         decode(toChars("")), decode(toChars("")), decode(toChars(""))};

   public void execute(BComponent component, BSimulationStruct simulationStruct) {
      // A zero count makes the reset branch return early; a nonzero count changes the reset-time
      // and deadband branches below.
      int executionCount = BSimulationXOr.executionCount;
      BStatusNumeric pvValue = new BStatusNumeric();
      BStatusNumeric spValue = new BStatusNumeric();
      BStatusNumeric pbValue = new BStatusNumeric();
      BStatusNumeric biasValue = new BStatusNumeric();
      BStatusNumeric feedForward = new BStatusNumeric();
      BStatusNumeric resetValue = new BStatusNumeric();
      BStatusNumeric dbValue = new BStatusNumeric();
      BStatusNumeric dbTimeValue = new BStatusNumeric();
      BStatusNumeric errValue = new BStatusNumeric();
      BStatusNumeric delErrValue = new BStatusNumeric();
      BStatusNumeric delta = new BStatusNumeric();
      BStatusNumeric pidOut = new BStatusNumeric();
      BStatusNumeric pidGain = new BStatusNumeric();
      BStatusNumeric scaledIntglerr = new BStatusNumeric();
      BStatusNumeric pidGaintimerr = new BStatusNumeric();
      BStatusNumeric pidFdbkGain = new BStatusNumeric();

      try {
         pvValue.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(slotNames[7])));
         spValue.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(slotNames[4])));
         boolean trackInput = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal(component, component.getSlot(slotNames[8]))), false);
         pbValue.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(slotNames[6])));
         biasValue.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(slotNames[9])));
         // An invalid process value, setpoint or band, a non-positive band, an init pass or a true
         // track input zero the output slot and the error and integral memory; with a zero
         // execution count nothing more is computed.
         if (BHoneywellUtil.isInvalid(pvValue.getValue()) || BHoneywellUtil.isInvalid(pbValue.getValue()) || pbValue.getValue() <= 0.0 || BHoneywellUtil.isInvalid(spValue.getValue()) || simulationStruct.doInit || trackInput) {
             component.set(slotNames[2], new BStatusNumeric(0.0));
            this.PidLoopStatic_old_err = 0.0;
            this.PidLoopStatic_intglerr = 0;
            if (executionCount == 0) {
               return;
            }
         }

         // The band is in percent: pb 50 gives gain 2, so an error of 10 adds 20 to the output.
         pidGain.setValue(100.0 / pbValue.getValue());
         resetValue.setValue(BHoneywellUtil.getDVal(component, component.getSlot(slotNames[5])));
         // Integral gain is gain divided by reset time; a missing or non-positive reset turns
         // integration off when the execution count is zero.
         if (BHoneywellUtil.isInvalid(resetValue.getValue()) || resetValue.getValue() <= 0.0) {
            pidGaintimerr.setValue(0.0);
            if (executionCount != 0) {
               pidGaintimerr.setValue(pidGain.getValue() / resetValue.getValue());
            }
         } else {
            pidGaintimerr.setValue(pidGain.getValue() / resetValue.getValue());
         }

         feedForward.setValue(BHoneywellUtil.getDVal(component, component.getSlot(slotNames[10])));
         feedForward.setValue(BHoneywellUtil.limitInput(new BStatusNumeric(feedForward.getValue()), 0.0, 3E38, 0.0).getValue());
         // The derivative gain is the proportional gain times the feed-forward value, after
         // limitInput bounds that value to 0..3E38.
         pidFdbkGain.setValue(pidGain.getValue() * feedForward.getValue());
         if (biasValue.getValue() < 0.0 || biasValue.getValue() > 100.0) {
            biasValue.setValue(0.0);
         }

         errValue.setValue(spValue.getValue() - pvValue.getValue());
         // A nonzero value in slot 0 reverses the action by negating the error.
         if (BHoneywellUtil.getDVal(component, component.getSlot(slotNames[0])) != 0) {
            errValue.setValue(0 - errValue.getValue());
         }

         // The derivative uses the error change since the previous call, and old_err must be
         // stored right after so the next call measures from this error; the term is limited to
         // ±100.
         delta.setValue(errValue.getValue() - this.PidLoopStatic_old_err);
         this.PidLoopStatic_old_err = errValue.getValue();
         delErrValue.setValue(delta.getValue() * pidFdbkGain.getValue());
         delErrValue.setValue(BHoneywellUtil.limitInput(delErrValue, -100.0, 100.0, 0.0).getValue());
         // The integral used here holds only earlier calls; this call's share is added afterwards.
         pidOut.setValue(biasValue.getValue() + errValue.getValue() * pidGain.getValue() + this.PidLoopStatic_intglerr + delErrValue.getValue());
         scaledIntglerr.setValue(errValue.getValue());
         dbValue.setValue(BHoneywellUtil.getDVal(component, component.getSlot(slotNames[3])));
         dbValue.setValue(BHoneywellUtil.limitInput(dbValue, 0, pbValue.getValue(), 0.0).getValue());
         dbTimeValue.setValue(BHoneywellUtil.getDVal(component, component.getSlot(slotNames[1])));
         dbTimeValue.setValue(BHoneywellUtil.limitInput(dbTimeValue, 0, 65535.0, 0.0).getValue());
         // Inside the deadband the timer counts calls up to the deadband time; with a zero
         // execution count and dbTime 3, calls 1 to 3 still compute normally and from call 4 the
         // output is held at slot 2's value with integration stopped.
         if (errValue.getValue() > 0 - dbValue.getValue() && errValue.getValue() < dbValue.getValue()) {
            if (this.PidLoopStatic_DBTimer < dbTimeValue.getValue()) {
               ++this.PidLoopStatic_DBTimer;
               if (executionCount != 0) {
                  scaledIntglerr.setValue(0.0);
                  pidOut.setValue(BHoneywellUtil.getDVal(component, component.getSlot(slotNames[2])));
               }
            } else {
               scaledIntglerr.setValue(0.0);
               pidOut.setValue(BHoneywellUtil.getDVal(component, component.getSlot(slotNames[2])));
            }

            if (executionCount != 0) {
               this.PidLoopStatic_DBTimer = 0.0;
            }
         } else {
            this.PidLoopStatic_DBTimer = 0.0;
         }

         // When the proportional term alone would pass ±100 (error beyond 100/gain, e.g. ±50 at
         // gain 2), integration pauses.
         if (errValue.getValue() > 100.0 / pidGain.getValue() || errValue.getValue() < -100.0 / pidGain.getValue()) {
            scaledIntglerr.setValue(0.0);
         }

         this.PidLoopStatic_intglerr += scaledIntglerr.getValue() * pidGaintimerr.getValue();
         // Bounds the integral to -bias..100-bias so bias plus integral stays within 0..100; bias
         // 20 gives -20..80.
         this.PidLoopStatic_intglerr = BHoneywellUtil.limitInput(new BStatusNumeric(this.PidLoopStatic_intglerr), 0.0 - biasValue.getValue(), 100.0 - biasValue.getValue(), 0.0).getValue();
         // On any exception the stack trace is printed and the output slot keeps its previous
         // value.
         pidOut.setValue(BHoneywellUtil.limitInput(pidOut, -200.0, 200.0, 0.0).getValue());
          component.set(slotNames[2], pidOut);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Clears all loop memory; the constructor calls it so a new block starts with no error history,
    * integral or deadband count.
    */
   private void resetState() {
      this.PidLoopStatic_DBTimer = this.PidLoopStatic_old_err = this.PidLoopStatic_intglerr = 0.0;
   }

   public Type getType() {
      return TYPE;
   }

   public BSimulationPid() {
      this.resetState();
   }

   // First step of unmasking a string constant: single-character strings get their only char flipped.
   private static char[] toChars(String masked) {
      char[] chars = masked.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 40;
      }

      return chars;
   }

   // Second step: XORs every char with a rotating five-value key.
   private static String decode(char[] chars) {
      int length = chars.length;
      int index = 0;

      do {
         int keyIndex = index % 5;
         chars[index] ^= (char)(keyIndex == 0?67:(keyIndex == 1?44:(keyIndex == 2?90:(keyIndex == 3?70:40))));
         ++index;
      } while(index < length);

      return (new String(chars)).intern();
   }

   public static final Type TYPE;
   /**
    * Error from the previous call, used for the derivative change.
    */
   public double PidLoopStatic_old_err;
   /**
    * Consecutive in-deadband calls counted toward the deadband time.
    */
   public double PidLoopStatic_DBTimer;
   /**
    * Running integral term, bounded relative to the bias.
    */
   public double PidLoopStatic_intglerr;
   static Class componentClass;

   /**
    * With exact false it returns the component type of the loaded class, which is null unless the
    * name denotes an array class; a missing class becomes NoClassDefFoundError.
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
