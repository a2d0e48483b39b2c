/*
 * Accumulates run time for a simulated parent. Each execute call counts one tick while the enable
 * inputs I1 and I3 are both true, and every sixtieth tick adds one to the total held in the
 * parent's slot slotNames[6]. The tick count lives in RunTLoopStatic_runTSeconds on this instance
 * and persists across calls, while the total is read back from the parent on each call. I2 acts as
 * a reset that loads the preset I4 and clears the ticks. The total is then written out in four
 * scalings.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationRuntime_Acc
  extends BComponent
  implements BISimulation
{
  private static final String[] slotNames = { xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")) };
  public static final Type TYPE;
  /**
   * Ticks since the last whole increment of the total, kept between 0 and 59 by execute. It is
   * cleared by the constructor and whenever I2 resets the count.
   */
  public double RunTLoopStatic_runTSeconds;
  static Class class$com$honeywell$HoneywellXL10NextGen$simulation$simulationblocks$BSimulationRuntime_Acc;
  
  public Type getType()
  {
    return TYPE;
  }
  
  public void execute(BComponent parent, BSimulationStruct DomInfo)
  {
    BStatusNumeric LDTemp = new BStatusNumeric();
    
    BStatusNumeric I4 = new BStatusNumeric();
    BStatusNumeric I2 = new BStatusNumeric();
    BStatusNumeric I1 = new BStatusNumeric();
    BStatusNumeric I3 = new BStatusNumeric();
    BStatusNumeric TmeOut = new BStatusNumeric();
    BStatusNumeric HRCnt = new BStatusNumeric();
    BStatusNumeric Hrs = new BStatusNumeric();
    BStatusNumeric Dys = new BStatusNumeric();
    try
    {
      // The running total is read from the same slot it is written back to at the end, so the
      // parent stores the accumulated value between calls.
      LDTemp.setValue(BHoneywellUtil.getDVal(parent, parent
        .getSlot(slotNames[6])));
      
      BUtilityClass.LOG.trace(slotNames[0] + LDTemp
        .getValue());
      // Invalid preset, reset and I3 inputs default to 0, so an unconnected reset or enable reads
      // as off. I1 is read through readInputValue instead.
      I4.setValue(BHoneywellUtil.getDValInvalid(parent, 
        parent.getSlot(slotNames[8])));
      if (BHoneywellUtil.isInvalid(I4.getValue())) {
        I4.setValue(0.0D);
      }
      I2.setValue(BHoneywellUtil.getDValInvalid(parent, 
        parent.getSlot(slotNames[3])));
      if (BHoneywellUtil.isInvalid(I2.getValue())) {
        I2.setValue(0.0D);
      }
      I1.setValue(readInputValue(parent, 
        parent.getSlot(slotNames[5])));
      
      I3.setValue(BHoneywellUtil.getDValInvalid(parent, 
        parent.getSlot(slotNames[7])));
      if (BHoneywellUtil.isInvalid(I3.getValue())) {
        I3.setValue(0.0D);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // A negative preset is clamped to 0, so a reset never loads a negative total.
    if ((BHoneywellUtil.isInvalid(I4.getValue())) || (I4.getValue() < 0.0D)) {
      I4.setValue(0.0D);
    }
    counting:
    {
      // With executionCount zero a reset wins over counting: the total becomes the preset, the
      // ticks restart, and no tick is added on that call.
      if (BHoneywellUtil.getFValAsBoolean(I2, false))
      {
        LDTemp.setValue(I4.getValue());
        
        RunTLoopStatic_runTSeconds = 0.0D;
        if (BSimulationXOr.executionCount == 0) {
          break counting;
        }
      }
      // Both enables must read true; I1 is tested with true as getFValAsBoolean's second argument
      // and I3 with false. At 59 ticks, one more enabled call reaches 60, clears the ticks and
      // adds 1 to the total.
      if ((
        (BHoneywellUtil.getFValAsBoolean(I1, true)) && 
        (BHoneywellUtil.getFValAsBoolean(I3, false))))
      {
        RunTLoopStatic_runTSeconds = (RunTLoopStatic_runTSeconds + 1.0D);
        if (RunTLoopStatic_runTSeconds >= 60.0D)
        {
          RunTLoopStatic_runTSeconds = 0.0D;
          LDTemp.setValue(LDTemp.getValue() + 1.0D);
        }
      }
    }
    // The four outputs are the total itself, the total times 60 plus pending ticks, the total over
    // 60, and the total over 1440. A total of 90 with 15 ticks gives 90, 5415, 1.5 and 0.0625.
    TmeOut.setValue(LDTemp.getValue());
    
    HRCnt.setValue(LDTemp.getValue() * 60.0D);
    
    Hrs.setValue(LDTemp.getValue() / 60.0D);
    
    Dys.setValue(LDTemp.getValue() / 1440.0D);
    
    parent.set(slotNames[6], TmeOut);
    double minVal = HRCnt.getValue() + RunTLoopStatic_runTSeconds;
    parent.set(slotNames[2], 
      new BStatusNumeric(minVal));
    
    parent.set(slotNames[4], Hrs);
    
    parent.set(slotNames[1], Dys);
  }
  
  /**
   * Picks I1's value from the option in the facet under slotNames[10], as traced for
   * executionCount zero. Options 3 and 7 take the number in the facet under slotNames[9]. Option
   * 0, and options 1 and 2 without Flags.isUserDefined2, take the slot's own value when linked and
   * 1.0 when not. Options 1 and 2 with that flag take the facet number, and any other option takes
   * the slot value.
   */
  private final double readInputValue(BComponent parent, Slot gninSlot)
  {
    int loopvar = BSimulationXOr.executionCount;
    double ANNVal = 0.0D;
    
    BFacets facets = gninSlot.getFacets();
    
    int optionValue = Integer.parseInt(
      facets.get(slotNames[10]).toString());
    BStatusNumeric ANN = (BStatusNumeric)parent.get(gninSlot
      .asProperty());
    
    ANNVal = ANN.getValue();
    if ((optionValue == 3) || (optionValue == 7))
    {
      ANNVal = 
        Double.parseDouble(
        facets.get(slotNames[9]).toString());
      if (loopvar == 0) {
        return ANNVal;
      }
    }
    if (optionValue == 0)
    {
      // An unlinked input reads as 1.0 rather than the slot's stored value.
      if (!parent.isLinkTarget(gninSlot)) {
        ANNVal = 1.0D;
      }
      
      if (loopvar == 0) {
        return ANNVal;
      }
    }
    if ((optionValue == 1) || (optionValue == 2))
    {
      if (!Flags.isUserDefined2(parent, gninSlot))
      {
        if (!parent.isLinkTarget(gninSlot)) {
          ANNVal = 1.0D;
        }
        if (loopvar == 0) {
          return ANNVal;
        }
      }
      ANNVal = 
        Double.parseDouble(
        facets.get(slotNames[9]).toString());
    }
    return ANNVal;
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
  
  private final void resetRunTime()
  {
    RunTLoopStatic_runTSeconds = 0.0D;
  }
  
  /**
   * Each new instance starts with zero pending ticks.
   */
  public BSimulationRuntime_Acc()
  {
    resetRunTime();
  }
  
  /**
   * Resolves the class once into the cached static field and registers TYPE with the Baja type
   * system.
   */
  static
  {
    Class clazz = class$com$honeywell$HoneywellXL10NextGen$simulation$simulationblocks$BSimulationRuntime_Acc;
    if (clazz == null)
    {
      clazz = loadClass(
        xorString(xorChars("")), 
        false);class$com$honeywell$HoneywellXL10NextGen$simulation$simulationblocks$BSimulationRuntime_Acc = clazz;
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
        chars[0] = ((char)(chars[0] ^ '\001'));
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
        key = 3;
        break;
      case 1: 
        key = 54;
        break;
      case 2: 
        key = 15;
        break;
      case 3: 
        key = 58;
        break;
      default: 
        key = 1;
      }
      chars[jj] = ((char)(chars[jj] ^ key));jj++;
    } while (jj < chars.length);
    return new String(chars).intern();
  }
}
