/*
 * Simulates a latch on a numeric value. When the latch input shows the configured edge, the value
 * read into dValOut that cycle is written out and remembered; on other cycles the remembered value
 * is written again. The previous latch input and previous output persist in the two public fields,
 * so edge detection depends on calls being made in sequence. A numeric facet on the latch input
 * slot selects the edge, and invalid or unlinked inputs take early exits.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationAnaLatch extends BComponent implements BISimulation
{

  /**
   * Latch input seen by the previous execute, compared with the current one to detect an edge.
   */
  public boolean LatchLoopStatic_last_latch_in;
  /**
   * Output stored by the previous execute, written again on each call without an edge.
   */
  public double LatchLoopStatic_last_out;
  private final void resetState()
  {
    this.LatchLoopStatic_last_latch_in = false;
    this.LatchLoopStatic_last_out = 0.0D;
  }

  public BSimulationAnaLatch() {
    resetState();
  }

  public static final Type TYPE;

  public Type getType()
  {
    return TYPE;
  }

  public void execute(BComponent comp, BSimulationStruct methodobject)
  {
    int controlFlag = BSimulationXOr.controlFlag;
    BStatusNumeric dValOut = new BStatusNumeric();
    BStatusNumeric dValLatchone = new BStatusNumeric();
    boolean latch_in = false;
    // The edge selector is the integer text of a facet on the latch input slot; text that is not
    // an integer makes parseInt throw NumberFormatException before any state changes.
    int iChk = Integer.parseInt(comp.getSlot(encodedStrings[1]).getFacets().get(encodedStrings[0]).toString());

    int invert = 0;
    // Only a facet of 0 sets invert; any other integer, e.g. 1 or 2, leaves it 0 and so selects
    // the falling edge.
    if (iChk == 0)
    {
      invert = 1;
    }

    // 0 latches on a rising edge of the latch input, 1 on a falling edge
    int fallingEdge = 1 - invert;

    dValLatchone.setValue(BHoneywellUtil.getDValInvalid(comp, comp
      .getSlot(encodedStrings[1])));
    dValOut.setValue(BHoneywellUtil.getDValInvalid(comp, 
      comp.getSlot("")));
    // When both values are invalid, the invalid value is written out and, with controlFlag zero,
    // the stored latch input resets to false, so the next valid input is compared with false.
    if ((BHoneywellUtil.isInvalid(dValOut.getValue())) && 
      (BHoneywellUtil.isInvalid(dValLatchone.getValue())))
    {
      comp.set("", dValOut);
      if (controlFlag == 0) {
        this.LatchLoopStatic_last_latch_in = latch_in;
        this.LatchLoopStatic_last_out = dValOut.getValue();
        return;
      }
    }
    // An unlinked latch input has its own value written out; with controlFlag zero the call ends,
    // storing the value read into dValOut as the last output.
    if (!comp.isLinkTarget(comp.getSlot(encodedStrings[1])))
    {
      comp.set("", dValLatchone);
      if (controlFlag == 0) {
        this.LatchLoopStatic_last_latch_in = latch_in;
        this.LatchLoopStatic_last_out = dValOut.getValue();
        return;
      }
    }
    // With controlFlag zero an invalid latch input keeps the previous latch state, so an invalid
    // cycle alone never produces an edge.
    if (BHoneywellUtil.isInvalid(dValLatchone.getValue()))
    {
      latch_in = this.LatchLoopStatic_last_latch_in;
      if (controlFlag != 0) {
        latch_in = BHoneywellUtil.getFValAsBoolean(dValLatchone, this.LatchLoopStatic_last_latch_in);
      }
    }
    else {
      // getFValAsBoolean falls back to the previous latch state as its default.
      latch_in = BHoneywellUtil.getFValAsBoolean(dValLatchone, this.LatchLoopStatic_last_latch_in);
    }

    if ((!comp.isLinkTarget(comp.getSlot(encodedStrings[1]))) && 
      (!comp
      .isLinkTarget(comp.getSlot(""))))
    {
      comp.set(
        "", 
        new BStatusNumeric(0.0D));
    }

    if (dValLatchone.getValue() == 0.0D)
    {
      comp.set(
        "", 
        new BStatusNumeric(0.0D));
    }

    // Edge test, e.g. with fallingEdge 0 a change from false to true passes; the value read this
    // cycle is written and stored, and while the latch input stays true later calls take the else
    // branch and keep writing that stored value.
    if ((latch_in && !this.LatchLoopStatic_last_latch_in && fallingEdge == 0)
      || (!latch_in && this.LatchLoopStatic_last_latch_in && fallingEdge != 0))
    {
      comp.set("", 
        dValOut);
      if (controlFlag != 0) {
        dValOut.setValue(this.LatchLoopStatic_last_out);
        comp.set("", 
          dValOut);
      }
    }
    else
    {
      // No edge: the stored output replaces the value read this cycle, so the latch holds.
      dValOut.setValue(this.LatchLoopStatic_last_out);
      comp.set("", dValOut);
    }

    // Saved last, so the next call compares against this call's latch input and output.
    this.LatchLoopStatic_last_latch_in = latch_in;
    this.LatchLoopStatic_last_out = dValOut.getValue();
  }

  static Class typeClass;
  // Resolves a class by name; unless isObject is set, its component type is returned.
  static Class loadClass(String className, boolean isObject) {
    try {
      Class loadedClass = Class.forName(className);
      return isObject ? loadedClass : loadedClass.getComponentType();
    } catch (ClassNotFoundException e) {
      String message = e.getMessage();

      throw new NoClassDefFoundError(message);
    }
  }

  /**
   * Two or more chars come back unchanged; a single char is XORed with 97.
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
    chars[0] ^= 97;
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
        key = 91;
        break;
      case 1:
        key = 15;
        break;
      case 2:
        key = 16;
        break;
      case 3:
        key = 74;
        break;
      default:
        key = 97;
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
   * Two names: index 1 is the latch input slot, index 0 the facet read from it.
   */
  private static final String[] encodedStrings = { decodeString(
      xorChars("")), decodeString(
      xorChars("")) };
}
