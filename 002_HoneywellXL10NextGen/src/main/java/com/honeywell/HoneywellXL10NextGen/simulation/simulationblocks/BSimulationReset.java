/*
 * Computes a reset-block output. execute reads a bias, a reset input and three scaling inputs from
 * the parent's slots and uses isInputUsable to check that the four non-bias inputs are configured
 * and connected. It then writes one of three things to a single output slot: an invalid marker,
 * the bare bias, or the bias plus a value scaled by BHoneywellUtil.xyline. isInputUsable decides
 * usability from an option number stored in each slot's facets and from whether the slot is a link
 * target. No state is kept between calls.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationReset
  extends BComponent
  implements BISimulation
{
  /**
   * Index 0 is the output slot, indices 1 to 5 are inputs, and 6 and 7 are facet keys read by
   * isInputUsable.
   */
  private static final String[] slotNames = { xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")) };
  public static final Type TYPE;
  static Class class$com$honeywell$HoneywellXL10NextGen$simulation$simulationblocks$BSimulationReset;
  
  public Type getType()
  {
    return TYPE;
  }
  
  public void execute(BComponent parent, BSimulationStruct DomInfo)
  {
    int loopvar = BSimulationXOr.executionCount;
    
    BStatusNumeric LBias = new BStatusNumeric();
    BStatusNumeric LReset = new BStatusNumeric();
    BStatusNumeric LLow = new BStatusNumeric();
    BStatusNumeric LHigh = new BStatusNumeric();
    BStatusNumeric LMax = new BStatusNumeric();
    BStatusNumeric LScaled = new BStatusNumeric();
    BStatusNumeric OUTIn = new BStatusNumeric();
    try
    {
      LBias.setValue(BHoneywellUtil.getDValInvalid(parent, 
        parent.getSlot(slotNames[3])));
      LReset.setValue(BHoneywellUtil.getDValInvalid(parent, 
        parent.getSlot(slotNames[2])));
      LLow.setValue(BHoneywellUtil.getDValInvalid(parent, 
        parent.getSlot(slotNames[5])));
      LHigh.setValue(BHoneywellUtil.getDValInvalid(parent, 
        parent.getSlot(slotNames[4])));
      LMax.setValue(BHoneywellUtil.getDValInvalid(parent, 
        parent.getSlot(slotNames[1])));
    }
    catch (Exception e) {
      // A read failure is only printed, and the validity checks below still run on whatever the
      // holders contain.
      e.printStackTrace();
    }
    // flag1 to flag4 record the usability of the reset, low, high and max inputs in that order;
    // the bias is only checked for validity.
    boolean flag1 = false;
    boolean flag2 = false;boolean flag3 = false;boolean flag4 = false;
    
    flag1 = isInputUsable(parent, parent.getSlot(slotNames[2]));
    flag2 = isInputUsable(parent, parent.getSlot(
      slotNames[5]));
    flag3 = isInputUsable(parent, parent.getSlot(
      slotNames[4]));
    flag4 = isInputUsable(parent, parent.getSlot(
      slotNames[1]));
    // An invalid bias or any unusable input yields FL_INVALID, and with executionCount zero
    // nothing further runs.
    if ((BHoneywellUtil.isInvalid(LBias.getValue())) || (!flag1) || (!flag2) || 
      (!flag3) || (!flag4))
    {
      OUTIn.setValue(BHoneywellUtil.FL_INVALID);
      parent.set(slotNames[0], OUTIn);if (loopvar == 0) {
        return;
      }
    }
    // If the inputs are usable but any of their values is invalid, the bias passes through
    // unchanged as the output.
    if ((BHoneywellUtil.isInvalid(LReset.getValue())) || (BHoneywellUtil
      .isInvalid(LLow.getValue())) || (BHoneywellUtil
      .isInvalid(LHigh.getValue())) || 
      (BHoneywellUtil.isInvalid(LMax.getValue())))
    {
      parent.set(slotNames[0], LBias);
      if (loopvar == 0) {
        return;
      }
    }
    // xyline receives reset as the input, low and high as the range, and 0 and max as the output
    // ends, with true as the last argument. The scaled value is added to the bias, so bias 20 plus
    // a scaled 5 writes 25.
    LScaled.setValue(BHoneywellUtil.xyline(LReset.getValue(), 
      LLow.getValue(), LHigh.getValue(), 0.0D, 
      LMax.getValue(), true));
    
    OUTIn.setValue(LBias.getValue() + LScaled.getValue());
    parent.set(slotNames[0], OUTIn);
  }
  
  /**
   * With executionCount zero: options 3 and 7 are always usable; option 0 is usable only when the
   * slot is a link target; options 1 and 2 need a link unless Flags.isUserDefined2 is set on the
   * slot; any other option is usable. The slot must hold a BStatusNumeric or the cast fails.
   */
  private final boolean isInputUsable(BComponent parent, Slot gninSlot)
  {
    int loopvar = BSimulationXOr.executionCount;
    
    BFacets facets = gninSlot.getFacets();
    
    // Integer.parseInt throws NumberFormatException if the facet text is not an integer, and that
    // propagates to execute outside its try block.
    int optionValue = Integer.parseInt(
      facets.get(slotNames[6]).toString());
    
    BStatusNumeric ANN = (BStatusNumeric)parent.get(gninSlot
      .asProperty());
    double annVal = ANN.getValue();
    boolean retVal = true;
    if ((optionValue == 3) || (optionValue == 7))
    {
      // The facet under slotNames[7] must parse as a double, or NumberFormatException is thrown
      // instead of returning.
      Double.parseDouble(
        facets.get(slotNames[7]).toString());
      if (loopvar == 0) {
        return retVal;
      }
    }
    if (optionValue == 0)
    {
      retVal = (parent.isLinkTarget(gninSlot)) && (true);
      if (loopvar == 0) {
        return retVal;
      }
    }
    if ((optionValue == 1) || (optionValue == 2))
    {
      // Without the user-defined-2 flag, options 1 and 2 behave like option 0. With the flag, the
      // facet is parsed as for options 3 and 7 and the input counts as usable.
      if (!Flags.isUserDefined2(parent, gninSlot))
      {
        retVal = (parent.isLinkTarget(gninSlot)) && (true);
        if (loopvar == 0) {
          return retVal;
        }
      }
      Double.parseDouble(
        facets.get(slotNames[7]).toString());
    }
    return retVal;
  }
  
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
   * Resolves the class once into the cached static field and registers TYPE with the Baja type
   * system.
   */
  static
  {
    Class clazz = class$com$honeywell$HoneywellXL10NextGen$simulation$simulationblocks$BSimulationReset;
    if (clazz == null)
    {
      clazz = loadClass(
        xorString(xorChars("")), 
        false);class$com$honeywell$HoneywellXL10NextGen$simulation$simulationblocks$BSimulationReset = clazz;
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
        chars[0] = ((char)(chars[0] ^ '-'));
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
        key = 13;
        break;
      case 1: 
        key = 63;
        break;
      case 2: 
        key = 95;
        break;
      case 3: 
        key = 18;
        break;
      default: 
        key = 45;
      }
      chars[jj] = ((char)(chars[jj] ^ key));jj++;
    } while (jj < chars.length);
    return new String(chars).intern();
  }
}
