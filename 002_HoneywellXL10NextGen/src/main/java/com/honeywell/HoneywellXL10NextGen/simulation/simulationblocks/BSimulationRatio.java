/*
 * Computes a ratio-block output for a simulated parent component. execute reads five numeric
 * inputs and a mode from the parent's slots, maps X through BHoneywellUtil.xyline with arguments
 * chosen by the mode, and writes the result back to one output slot of the parent. The block keeps
 * no state of its own between calls, since all input and output lives on the parent passed in. The
 * static initializer resolves the class and registers TYPE with Sys.loadType.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationRatio
  extends BComponent
  implements BISimulation
{
  /**
   * Slot names on the parent, used by position: execute reads inputs through indices 0, 1, 2, 4
   * and 5 and writes the output through index 3.
   */
  private static final String[] slotNames = { xorString(xorChars("")), xorString(xorChars("")), 
  
    xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")) };
  
  public static final Type TYPE;
  static Class class$com$honeywell$HoneywellXL10NextGen$simulation$simulationblocks$BSimulationRatio;
  
  public Type getType()
  {
    return TYPE;
  }
  
  public void execute(BComponent parent, BSimulationStruct DomInfo)
  {
    int loopvar = BSimulationXOr.executionCount;
    BStatusNumeric A = new BStatusNumeric();
    BStatusNumeric B = new BStatusNumeric();
    BStatusNumeric C = new BStatusNumeric();
    BStatusNumeric X = new BStatusNumeric();
    BStatusNumeric X1 = new BStatusNumeric();
    BStatusNumeric mode = new BStatusNumeric();
    BStatusNumeric OUT = new BStatusNumeric();
    // temp starts as FL_INVALID and is what gets written when no branch below assigns it.
    double temp = BHoneywellUtil.FL_INVALID;
    try
    {
      X.setValue(
        BHoneywellUtil.getDValInvalid(parent, parent.getSlot("")));
      
      A.setValue(
        BHoneywellUtil.getDValInvalid(parent, parent.getSlot(
        slotNames[5])));
      
      B.setValue(
        BHoneywellUtil.getDValInvalid(parent, parent.getSlot(
        slotNames[2])));
      
      C.setValue(
        BHoneywellUtil.getDValInvalid(parent, parent.getSlot(
        slotNames[1])));
      
      X1.setValue(
        BHoneywellUtil.getDValInvalid(parent, parent.getSlot(
        slotNames[0])));
      
      // Mode is read with getDVal rather than getDValInvalid and is left out of the validity test
      // below, so it only steers which xyline call is made.
      mode.setValue(BHoneywellUtil.getDVal(parent, parent
        .getSlot(slotNames[4])));
    }
    catch (Exception e)
    {
      // A read failure is only printed. Execution goes on with whatever the holders contain, and
      // the validity test decides the output.
      e.printStackTrace();
    }
    // All five of X, A, B, C and X1 must be valid to compute. Otherwise control drops to the
    // fallback below with temp still FL_INVALID.
    if ((!BHoneywellUtil.isInvalid(X.getValue())) && (!BHoneywellUtil.isInvalid(A.getValue())) && (!BHoneywellUtil.isInvalid(B.getValue())) && (!BHoneywellUtil.isInvalid(C.getValue())) && (!BHoneywellUtil.isInvalid(X1.getValue())))
    {
      computed:
      {
        // In mode 1 with X below A, the call passes 0, A, 0, C where the other paths pass A, B, C,
        // X1. With executionCount zero this result is final and the mode-2/default step is
        // skipped.
        if ((mode.getValue() == 1.0D) && (X.getValue() < A.getValue()))
        {
          temp = BHoneywellUtil.xyline(X.getValue(), 0.0D, A.getValue(), 
            0.0D, C.getValue(), false);
          if (loopvar == 0) {
            break computed;
          }
        }
        // Mode 2 differs from the default path only by passing true as xyline's last argument.
        // Mode 1 with X at or above A takes the default call.
        if (mode.getValue() == 2.0D)
        {
          temp = BHoneywellUtil.xyline(X.getValue(), A.getValue(), B.getValue(), C.getValue(), X1.getValue(), true);
          if (loopvar != 0) {
            temp = BHoneywellUtil.xyline(X.getValue(), A.getValue(), B.getValue(), C.getValue(), X1.getValue(), false);
          }
        }
        else
        {
          temp = BHoneywellUtil.xyline(X.getValue(), A.getValue(), B.getValue(), C.getValue(), X1.getValue(), false);
        }
      }
      // With executionCount zero, a computed temp is written to the output slot and the fallback
      // is never reached.
      if (loopvar == 0)
      {
        OUT.setValue(temp);
        parent.set(slotNames[3], OUT);
        return;
      }
    }
    // Fallback when an input is invalid: if isI3Selected holds and every input slot passes
    // isValidInput, the output becomes C's value as read; otherwise FL_INVALID is written.
    if ((BHoneywellUtil.isI3Selected(parent)) && 
      (BHoneywellUtil.isValidInput(parent, parent.getSlot(""))) && (
      BHoneywellUtil.isValidInput(parent, parent.getSlot(
      slotNames[5]))) && (
      BHoneywellUtil.isValidInput(parent, parent.getSlot(
      slotNames[1]))) && (
      BHoneywellUtil.isValidInput(parent, parent.getSlot(
      slotNames[2]))) && (
      BHoneywellUtil.isValidInput(parent, parent.getSlot(
      slotNames[0]))))
    {
      temp = C.getValue();
    }
    OUT.setValue(temp);
    parent.set(slotNames[3], OUT);
  }
  
  /**
   * Returns the named class itself when the flag is true, or its component type when false. A
   * ClassNotFoundException is rethrown as NoClassDefFoundError, so class initialization fails.
   */
  static Class loadClass(String paramString, boolean paramBoolean)
  {
    String className = paramString;
    try
    {
      Class cl = Class.forName(className);
      
      return paramBoolean ? cl : cl.getComponentType();
    }
    catch (ClassNotFoundException cfe)
    {
      String msg = cfe.getMessage();
      
      throw new NoClassDefFoundError(msg);
    }
  }
  
  /**
   * Resolves the class once into the cached static field and registers it with the Baja type
   * system; getType returns the TYPE set here.
   */
  static
  {
    Class clazz = class$com$honeywell$HoneywellXL10NextGen$simulation$simulationblocks$BSimulationRatio;
    if (clazz == null)
    {
      clazz = loadClass(
        xorString(xorChars("")), 
        false);class$com$honeywell$HoneywellXL10NextGen$simulation$simulationblocks$BSimulationRatio = clazz;
    }
    TYPE = Sys.loadType(clazz);
  }
  
  private static char[] xorChars(String paramString)
  {
    char[] chars = paramString.toCharArray();
    // single-character strings get an extra XOR on their only character
    while (chars.length < 2)
    {
      if (chars.length != 0)
      {
        chars[0] = ((char)(chars[0] ^ 'a'));
        break;
      }
    }
    return chars;
  }
  
  /**
   * Each character is XORed with one of five keys chosen by its position modulo 5, and the
   * resulting string is interned.
   */
  private static String xorString(char[] chars)
  {
    int jj = 0;
    do
    {
      int key;
      switch (jj % 5)
      {
      case 0: 
        key = 94;
        break;
      case 1: 
        key = 16;
        break;
      case 2: 
        key = 57;
        break;
      case 3: 
        key = 64;
        break;
      default: 
        key = 97;
      }
      chars[jj] = ((char)(chars[jj] ^ key));jj++;
    } while (jj < chars.length);
    return new String(chars).intern();
  }
}
