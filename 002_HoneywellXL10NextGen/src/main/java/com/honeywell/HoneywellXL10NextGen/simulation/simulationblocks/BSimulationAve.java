/*
 * Averages the eight input slots of the component passed to execute and writes the mean to one
 * output slot. The slot names come from a static table that two XOR helpers build when the class
 * loads. execute reads each input through BHoneywellUtil, sums the accepted values and divides by
 * how many there were. The shared counter BSimulationXOr.executionCount decides whether the loop's
 * break and continue statements take effect; they act only while it is zero.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationAve extends BComponent implements BISimulation
{

//  Class Type

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimulationAve.class);

////////////////////////////////////////////////////////////////
//  Execute
////////////////////////////////////////////////////////////////

  public void execute(BComponent ar, BSimulationStruct s)
  {
    // The counter is copied once, so a change to it during this call only affects the next call.
    int modeProgramControl = BSimulationXOr.executionCount;

    BStatusNumeric input = new BStatusNumeric();
    BStatusNumeric output = new BStatusNumeric();

    // Index 5 is left out because it is the output slot; the other eight names are read in this
    // order.
    String[] actual = { slotNames[7], slotNames[2], slotNames[1], slotNames[3], slotNames[0], slotNames[8], slotNames[4], slotNames[6] };

    int invalidCount = 0;
    int validCount = 0;
    // The output doubles as the running sum until the final division.
    output.setValue(0.0);
    
    for (int I = 0; I < actual.length; I = I + 1)
    {
      // One BStatusNumeric is reused for every input; each pass overwrites its value.
      input.setValue(BHoneywellUtil.getDVal(ar, ar.getSlot(actual[I])));
    
      // An invalid value is skipped when I3 is selected, otherwise the output goes invalid.
      if (BHoneywellUtil.isInvalid(input.getValue()))
      {
        // Without I3 selected, an invalid value marks the output invalid and, while the counter is
        // zero, ends the loop. With I3 selected, the value is skipped.
        if (!BHoneywellUtil.isI3Selected(ar))
        {
          output.setValue(BHoneywellUtil.FL_INVALID);
          if(modeProgramControl==0) break;
        }
        if(modeProgramControl==0) continue;
      }

      // A value that passes the isInvalid check can still be rejected here, because isValidInput
      // judges the slot itself rather than the number alone.
      if (BHoneywellUtil.isValidInput(ar, ar.getSlot(actual[I])))
      {
        output.setValue((output.getValue()) + (input.getValue()));
        validCount = validCount + 1;
        if(modeProgramControl==0) continue;
      }

      // While the counter is zero, only inputs that pass isInvalid but fail isValidInput reach
      // this point, so a count of 8 means all of them failed. With a nonzero counter every pass
      // arrives here.
      invalidCount = invalidCount + 1;
      if (invalidCount >= 8)
      {
        output.setValue(BHoneywellUtil.FL_INVALID);
        if(modeProgramControl==0) break;
      }
    }
    
    // Without any valid input the output is invalid, otherwise it is the average of the valid inputs.
    if (validCount == 0)
    {
      output.setValue(BHoneywellUtil.FL_INVALID);
    }
    
    else
    {
      // Example: valid inputs 10, 20 and 30 with the rest skipped give a sum of 60 and a count of
      // 3, so the output is 20.
      output.setValue(validCount > 0 ? output.getValue() / validCount : output.getValue());
    }

    // Store the resulting value into the output slot.
    ar.set(slotNames[5], output);
  }
 
////////////////////////////////////////////////////////////////
//  Slots
////////////////////////////////////////////////////////////////

    private static final String[] slotNames = new String[] { decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
                                                             decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars(""))}; 
      
      
  /**
   * Looks up a class by name; unless prim is set, returns its component type.
   */
  static Class class$(String name, boolean prim)
  {
    try
    {
      // Class.forName also initialises the class, and getComponentType gives null for a class that
      // is not an array.
      Class c = Class.forName(name);
      if (!prim) c = c.getComponentType();
      return c;
    }

    catch (ClassNotFoundException e)
    {
      String msg = e.getMessage();
      // The checked ClassNotFoundException is rethrown as an Error carrying the same message, so
      // callers need no throws clause.
      throw new NoClassDefFoundError(msg);
    }
  }
  
  
  /**
   * A string of two or more characters comes back as its char array unchanged; a single character
   * is XORed with a fixed constant first.
   */
  private static char[] decryptToChars(String s)
  {
    char[] out = s.toCharArray();
    if (out.length >= 2) return out;
    // an empty string never leaves this loop
    while (out.length == 0) { }
    out[0] ^= 0x64;
    return out;
  }
  
  
  private static String decryptToString(char[] out) 
  {
    int i = 0;
    // XORs each character in place with a key picked by its position modulo 5, so the keys repeat
    // every five characters.
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 14;
          break;
        case 1:
          key = 41;
          break;
        case 2:
          key = 123;
          break;
        case 3:
          key = 24;
          break;
        default:
          key = 100;
          break;
      }
      out[i] = (char) (out[i] ^ key);
      i++;
    }
    while (i < out.length);
    // Interning makes equal slot names share one String instance.
    return new String(out).intern();
  }

}
