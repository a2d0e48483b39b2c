/*
 * Simulates a six-input AND with per-input and output inversion plus on and off delays. execute
 * collects the inputs into a BStatusNumeric array, substituting true for unusable ones, folds them
 * into one result, optionally inverts it, and lets the published output follow that result only
 * after the configured number of calls. The last computed result and the delay counter persist
 * between calls packed into LogicDelLoopStatic_lastOutdelayServed, while the published output is
 * read back from the output slot each call.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BSimulationAnd extends BComponent implements BISimulation
{


  private final void resetState()
  {
    this.LogicDelLoopStatic_lastOutdelayServed = 0.0D;
  }

  public BSimulationAnd() {
    resetState();
  }

  // Bit 15 holds the last output, bits 0-14 the delay timer.
  public double LogicDelLoopStatic_lastOutdelayServed;

  public static final Type TYPE;

  public Type getType()
  {
    return TYPE;
  }

  public void execute(BComponent comp, BSimulationStruct methodobject)
  {
    int controlFlag = BSimulationXOr.controlFlag;
    // The array element class is resolved once through loadClass from a name in encodedStrings and
    // cached in numericClass; the BStatusNumeric[] cast after trim relies on it.
    Class elementClass = numericClass;
    if (elementClass == null) {
      elementClass = loadClass(encodedStrings[5], false);
      numericClass = elementClass;
    }
    Array obs_InputVals = new Array(elementClass);
    BStatusNumeric dval_default = new BStatusNumeric();
    BStatusNumeric dval_in_bit = new BStatusNumeric();
    BStatusNumeric dVal_Out = new BStatusNumeric();
    BStatusNumeric dval_in_i = new BStatusNumeric();
    BStatusNumeric dval_del = new BStatusNumeric();
    BStatusNumeric dValOnDl = new BStatusNumeric();
    BStatusNumeric dValOffDl = new BStatusNumeric();

    dval_default.setValue(1.0D);
    // Six input slot names, so the fold covers exactly six inputs.
    String[] allFInstances = { encodedStrings[4], 
      encodedStrings[11], 
      encodedStrings[10], 
      encodedStrings[0], 
      encodedStrings[2], 
      encodedStrings[1] };
    // Unconnected or invalid inputs count as true
    for (int idx = 0; idx != allFInstances.length; idx++) {
      if (BHoneywellUtil.isValidInput(comp, comp.getSlot(allFInstances[idx]))) {
        dval_in_i.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(allFInstances[idx])));
        if (BHoneywellUtil.isInvalid(dval_in_i.getValue())) {
          dval_in_i.setValue(1.0D);
        }
        // With controlFlag nonzero a valid reading is overridden to 1.0 as well.
        if (controlFlag != 0) {
          dval_in_i.setValue(1.0D);
        }
      } else {
        dval_in_i.setValue(1.0D);
      }
      obs_InputVals.add(new BStatusNumeric(dval_in_i.getValue()));
    }
    BStatusNumeric[] a_fInstance_type_arr = 
      (BStatusNumeric[])obs_InputVals.trim();
    dValOnDl.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(encodedStrings[6])));
    dValOffDl.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(encodedStrings[9])));
    // Delays are bounded to 0..32767 so they fit the 15-bit timer field.
    dValOnDl.setValue(BHoneywellUtil.limitInput(dValOnDl, 0.0D, 32767.0D, 0.0D).getValue());
    dValOffDl.setValue(BHoneywellUtil.limitInput(dValOffDl, 0.0D, 32767.0D, 0.0D).getValue());
    // The fold starts at 1.0, the identity for AND.
    dVal_Out.setValue(dval_default.getValue());
    for (int k = 0; k < a_fInstance_type_arr.length; k++) {
      dval_in_bit.setValue(dval_default.getValue());

      dval_in_i.setValue(a_fInstance_type_arr[k].getValue());

      if (!BHoneywellUtil.isInvalid(dval_in_i.getValue()))
      {
        // Any nonzero reading counts as true, e.g. 0.5 or -2 give bit 1; only exactly 0.0 gives
        // bit 0.
        if (dval_in_i.getValue() != 0.0D)
        {
          dval_in_bit.setValue(1.0D);
          if (controlFlag != 0) {
            dval_in_bit.setValue(0.0D);
          }
        } else {
          dval_in_bit.setValue(0.0D);
        }
        // Each input's inversion flag is an integer facet on a slot named from encodedStrings[7]
        // with suffix k+1, so inputs 1 to 6; nonzero inverts the bit, and non-integer text makes
        // parseInt throw.
        boolean boolInInvOn = Integer.parseInt(comp.getSlot(encodedStrings[7] + (k + 1)).getFacets().getFacet(encodedStrings[3]).toString()) != 0.0D;
        if (boolInInvOn) {
          if (dval_in_bit.getValue() == 1.0D) {
            dval_in_bit.setValue(0.0D);
            if (controlFlag != 0) {
              dval_in_bit.setValue(1.0D);
            }
          }
          else {
            dval_in_bit.setValue(1.0D);
          }
        }
      }

      // AND step: once any bit is 0 the result stays 0, e.g. inputs 1,1,0,1,1,1 with no inversion
      // give 0, while inverting the third gives 1.
      if ((BHoneywellUtil.getFValAsBoolean(dVal_Out, false)) && 
        (BHoneywellUtil.getFValAsBoolean(dval_in_bit, false)))
      {
        dVal_Out.setValue(1.0D);
        if (controlFlag != 0) {
          dVal_Out.setValue(0.0D);
        }
      }
      else dVal_Out.setValue(0.0D);
    }

    // The output slot's own facet inverts the whole result, turning 1 into 0 and 0 into 1.
    boolean boolInInvOn = Integer.parseInt(comp.getSlot(encodedStrings[8]).getFacets().getFacet(encodedStrings[3]).toString()) != 0;
    if (boolInInvOn)
    {
      dVal_Out.setValue(1.0D - dVal_Out.getValue());
    }

    // Currently published output, read back so the delay can compare it with the new result.
    boolean outState = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(
      BHoneywellUtil.getDVal(comp, 
      comp.getSlot(encodedStrings[8]))), false);

    // Unpacks the previous computed result from bit 15 and the timer from bits 0-14, e.g. 32770
    // gives result 1 and timer 2.
    double last_out = ((int) this.LogicDelLoopStatic_lastOutdelayServed & 0x8000) >> 15;
    double tmr = (int) this.LogicDelLoopStatic_lastOutdelayServed & 0x7FFF;

    // A result different from last call's restarts the delay count.
    if (dVal_Out.getValue() != last_out)
    {
      tmr = 0.0D;
      this.LogicDelLoopStatic_lastOutdelayServed = last_out * 32768.0D + tmr;
    }

    // The delay applies only while the published output disagrees with the result, using the
    // on-delay when turning true and the off-delay when turning false; e.g. on-delay 2 from a
    // published 0 publishes 1 on the third call: timer 1, timer 2, then 2 is not below 2.
    if (BHoneywellUtil.getFValAsBoolean(dVal_Out, false) != outState)
    {
      dval_del.setValue(dVal_Out.getValue() == 1.0D ? 
        dValOnDl.getValue() : dValOffDl.getValue());
      if (tmr < dval_del.getValue())
      {
        tmr += 1.0D;
        this.LogicDelLoopStatic_lastOutdelayServed = last_out * 32768.0D + tmr;
        if (controlFlag != 0) {
          outState = BHoneywellUtil.getFValAsBoolean(dVal_Out, false);
        }
      }
      else
      {
        outState = BHoneywellUtil.getFValAsBoolean(dVal_Out, false);
      }
    }
    // Stores the new result in bit 15 and the timer below it; the timer is kept, not cleared, once
    // the output has caught up.
    this.LogicDelLoopStatic_lastOutdelayServed = dVal_Out.getValue() * 32768.0D + tmr;

    // Publishes 1.0 or 0.0 to the output slot.
    comp.set(encodedStrings[8], new BStatusNumeric(outState ? 1.0D : 0.0D));
  }

  static Class typeClass;
  /**
   * Element class for the input Array, resolved lazily on the first execute.
   */
  static Class numericClass;
  // Resolves a class by name; unless isObject is set, its component type is returned.
  static Class loadClass(String className, boolean isObject) {
    try {
      Class loadedClass = Class.forName(className);
      return isObject ? loadedClass : loadedClass.getComponentType();
    } catch (ClassNotFoundException e) {
      String message = e.getMessage();

      // Rethrown as an unchecked Error, so neither execute nor the static block needs a throws
      // clause.
      throw new NoClassDefFoundError(message);
    }
  }

  /**
   * Two or more chars come back unchanged; a single char is XORed with 29.
   */
  private static char[] xorChars(String value) {
    char[] chars = value.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    }
    while (length == 0);
    chars[0] ^= 29;
    return chars;
  }

  /**
   * Each char is XORed in place with one of five keys picked by its index modulo 5; the result is
   * interned.
   */
  private static String decodeString(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 121;
        break;
      case 1:
        key = 100;
        break;
      case 2:
        key = 13;
        break;
      case 3:
        key = 21;
        break;
      default:
        key = 29;
      }

      chars[i] ^= key;
      i++;
    }
    while (i < chars.length);

    return new String(chars).intern();
  }

  static
  {
    Class clazz = typeClass; if (clazz == null)
    {
      clazz = loadClass(decodeString(
          xorChars("")), 
          false);

      typeClass = clazz;
    }

    // The component type resolved through loadClass is registered as TYPE.
    TYPE = Sys.loadType(clazz);
  }

  /**
   * Twelve names indexed by position: six inputs, the two delays, the output slot, the inversion
   * slot prefix, the inversion facet and the array class name.
   */
  private static final String[] encodedStrings = { decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")), decodeString(
      xorChars("")) };
}
