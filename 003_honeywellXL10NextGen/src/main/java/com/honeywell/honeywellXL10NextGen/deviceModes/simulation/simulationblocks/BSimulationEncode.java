/*
 * Maps an input code to an output code through nine input/output pairs held in the component's
 * slots, and writes the result plus a match flag. execute reads the input x, the control c and the
 * eighteen pair slots. It limits x and c with limitInput to 0..255. When c is 0, it compares x
 * with the nine inputs in order. Every return path sets both the result and the flag slots.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulationEncode is a simulation block which maps its input value to the output value paired with
 * the matching input entry, unless disabled by the control value.
 *
 */
public class BSimulationEncode extends BComponent implements BISimulation
{
  /**
   * Holds twenty-two slot names. Their order in the array does not match the order of the slots,
   * so execute picks each one by its index.
   */
  private static final String[] slotNames = { xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), 
    xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), 
    xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), 
    xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), 
    xorToString(xorChars("")), xorToString(xorChars("")), 
    xorToString(xorChars("")), xorToString(xorChars("")), 
    xorToString(xorChars("")), xorToString(xorChars("")), 
    xorToString(xorChars("")), xorToString(xorChars("")), 
    xorToString(xorChars("")), xorToString(xorChars("")) };

  public Type getType()
  {
    return TYPE;
  }

  public void execute(BComponent encode, BSimulationStruct object)
  {
    // When this is 0, the first matching pair ends the method. Any other value lets later checks
    // overwrite the result.
    int simulationModeSetFlag = BSimulationXOr.branchFlag;
    BStatusNumeric en_x = new BStatusNumeric();
    BStatusNumeric en_c = new BStatusNumeric();
    BStatusNumeric en_input1 = new BStatusNumeric();
    BStatusNumeric en_input2 = new BStatusNumeric();
    BStatusNumeric en_input3 = new BStatusNumeric();
    BStatusNumeric en_input4 = new BStatusNumeric();
    BStatusNumeric en_input5 = new BStatusNumeric();
    BStatusNumeric en_input6 = new BStatusNumeric();
    BStatusNumeric en_input7 = new BStatusNumeric();
    BStatusNumeric en_input8 = new BStatusNumeric();
    BStatusNumeric en_input9 = new BStatusNumeric();
    BStatusNumeric en_output1 = new BStatusNumeric();
    BStatusNumeric en_output2 = new BStatusNumeric();
    BStatusNumeric en_output3 = new BStatusNumeric();
    BStatusNumeric en_output4 = new BStatusNumeric();
    BStatusNumeric en_output5 = new BStatusNumeric();
    BStatusNumeric en_output6 = new BStatusNumeric();
    BStatusNumeric en_output7 = new BStatusNumeric();
    BStatusNumeric en_output8 = new BStatusNumeric();
    BStatusNumeric en_output9 = new BStatusNumeric();
    BStatusNumeric en_y = new BStatusNumeric();
    BStatusNumeric en_flag = new BStatusNumeric();
    try
    {
      // An invalid x falls back to 255 and an invalid c falls back to 0, so a missing control
      // still leaves the table enabled.
      en_x.setValue(BHoneywellUtil.getDValInvalid(encode, encode.getSlot(slotNames[11])));
      if (BHoneywellUtil.isInvalid(en_x.getValue()))
      {
        en_x.setValue(255);
      }
      en_c.setValue(BHoneywellUtil.getDValInvalid(encode, encode.getSlot(slotNames[18])));
      if (BHoneywellUtil.isInvalid(en_c.getValue()))
      {
        en_c.setValue(0);
      }
      // The eighteen pair values get no fallback here, unlike x and c.
      en_input1.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[3])));
      en_input2.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[6])));
      en_input3.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[0])));
      en_input4.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[16])));
      en_input5.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[7])));
      en_input6.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[17])));
      en_input7.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[20])));
      en_input8.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[13])));
      en_input9.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[15])));
      en_output1.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[21])));
      en_output2.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[10])));
      en_output3.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[12])));
      en_output4.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[19])));
      en_output5.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[2])));
      en_output6.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[4])));
      en_output7.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[8])));
      en_output8.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[14])));
      en_output9.setValue(BHoneywellUtil.getDVal(encode, encode.getSlot(slotNames[5])));
    }
    catch (Exception e)
    {
      // A failed read is printed. Values not yet read keep the state of a new BStatusNumeric, and
      // the lookup still runs.
      e.printStackTrace();
    }
    // Limiting runs after the fallbacks, with bounds 0 and 255 and 0 as the last argument, so the
    // fallback of 255 stays within the bounds.
    en_x.setValue(BHoneywellUtil.limitInput(en_x, 0, 255, 0).getValue());
    en_c.setValue(BHoneywellUtil.limitInput(en_c, 0, 255, 0).getValue());
    // The flag starts at 0 and becomes 1 on a match, or when c bypasses the table.
    en_flag.setValue(0);
    // Only c = 0 runs the table. Comparisons use exact double equality, so 3.0 matches input 3 but
    // 3.0001 does not.
    if ((en_c.getValue()) == 0)
    {
      // For example, with x = 3, input1 = 5 and input2 = 3, the second check sets y to output2 and
      // the flag to 1. With flag 0 the method returns at once.
      if ((en_x.getValue()) == (en_input1.getValue()))
      {
        en_y.setValue(en_output1.getValue());
        en_flag.setValue(1);
        if (simulationModeSetFlag == 0)
        {
          encode.set(slotNames[1], en_y);
          encode.set(slotNames[9], en_flag);
          return;
        }
      }
      if ((en_x.getValue()) == (en_input2.getValue()))
      {
        en_y.setValue(en_output2.getValue());
        en_flag.setValue(1);
        if (simulationModeSetFlag == 0)
        {
          encode.set(slotNames[1], en_y);
          encode.set(slotNames[9], en_flag);
          return;
        }
      }
      if ((en_x.getValue()) == (en_input3.getValue()))
      {
        en_y.setValue(en_output3.getValue());
        en_flag.setValue(1);
        if (simulationModeSetFlag == 0)
        {
          encode.set(slotNames[1], en_y);
          encode.set(slotNames[9], en_flag);
          return;
        }
      }
      if ((en_x.getValue()) == (en_input4.getValue()))
      {
        en_y.setValue(en_output4.getValue());
        en_flag.setValue(1);
        if (simulationModeSetFlag == 0)
        {
          encode.set(slotNames[1], en_y);
          encode.set(slotNames[9], en_flag);
          return;
        }
      }
      if ((en_x.getValue()) == (en_input5.getValue()))
      {
        en_y.setValue(en_output5.getValue());
        en_flag.setValue(1);
        if (simulationModeSetFlag == 0)
        {
          encode.set(slotNames[1], en_y);
          encode.set(slotNames[9], en_flag);
          return;
        }
      }
      if ((en_x.getValue()) == (en_input6.getValue()))
      {
        en_y.setValue(en_output6.getValue());
        en_flag.setValue(1);
        if (simulationModeSetFlag == 0)
        {
          encode.set(slotNames[1], en_y);
          encode.set(slotNames[9], en_flag);
          return;
        }
      }
      if ((en_x.getValue()) == (en_input7.getValue()))
      {
        en_y.setValue(en_output7.getValue());
        en_flag.setValue(1);
        if (simulationModeSetFlag == 0)
        {
          encode.set(slotNames[1], en_y);
          encode.set(slotNames[9], en_flag);
          return;
        }
      }
      if ((en_x.getValue()) == (en_input8.getValue()))
      {
        en_y.setValue(en_output8.getValue());
        en_flag.setValue(1);
        if (simulationModeSetFlag == 0)
        {
          encode.set(slotNames[1], en_y);
          encode.set(slotNames[9], en_flag);
          return;
        }
      }
      // The ninth pair has no early return. A match falls through to the common write at the end,
      // and a miss passes x through with flag 0.
      if ((en_x.getValue()) == (en_input9.getValue()))
      {
        en_y.setValue(en_output9.getValue());
        en_flag.setValue(1);
        if (simulationModeSetFlag != 0)
        {
          en_y.setValue(en_x.getValue());
          en_flag.setValue(0);
        }
      }
      else
      {
        en_y.setValue(en_x.getValue());
        en_flag.setValue(0);
      }
      // With a non-zero flag, every c = 0 run ends with y = x and flag 1, replacing any match
      // found above.
      if (simulationModeSetFlag != 0)
      {
        en_y.setValue(en_x.getValue());
        en_flag.setValue(1);
      }
    }
    else
    {
      // A non-zero c bypasses the table. For example, x = 40 with c = 1 gives y = 40 and flag 1.
      en_y.setValue(en_x.getValue());
      en_flag.setValue(1);
    }
    // This is the shared write for the ninth-pair, no-match and bypass cases.
    encode.set(slotNames[1], en_y);
    encode.set(slotNames[9], en_flag);
    return;
  }

  public static final Type TYPE;
  static Class typeClass;

  static
  {
    // Looks the class up only when nothing is cached yet, then stores it for later use.
    Class cls = BSimulationEncode.typeClass;
    if (cls == null)
    {
      cls = loadClass(xorToString(xorChars("")), false);
      BSimulationEncode.typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  /**
   * Resolves a class by name; unless asArray is set, the name describes an array
   * and its component type is returned.
   */
  static Class loadClass(String name, boolean asArray)
  {
    // A missing class surfaces as NoClassDefFoundError, which can be thrown from the static block.
    try
    {
      Class cls = Class.forName(name);
      if (!asArray)
      {
        // Returns null here when the named class is not an array.
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  // First step of decoding the string constants: a single character gets its own mask.
  private static char[] xorChars(String s)
  {  
    char xored[] = s.toCharArray();
    if (xored.length == 1)
    {
      xored[0] ^= 0x52;
    }
    return xored;
  }  

  // Second step of decoding the string constants: every character is masked by its position.
  private static String xorToString(char xored[])
  {  
    for (int i = 0; i < xored.length; i++)
    {
      int key;
      // The keys repeat with a period of five. Position 8 uses 63 because 8 % 5 = 3.
      switch (i % 5)
      {
        case 0:
          key = 64;
          break;
        case 1:
          key = 52;
          break;
        case 2:
          key = 99;
          break;
        case 3:
          key = 63;
          break;
        default:
          key = 82;
          break;
      }
      xored[i] ^= key;
    }
    // Interning lets identical names share one String instance.
    return (new String(xored)).intern();
  }
}
