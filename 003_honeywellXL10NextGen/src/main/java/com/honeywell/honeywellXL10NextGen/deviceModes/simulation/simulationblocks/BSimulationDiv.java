/*
 * Computes a quotient or remainder for a math component and writes it back. execute reads two
 * operands, and a mode slot when running on a relay model. It picks a result inside the labelled
 * block division, passes that result through applyTailOperation, and sets it on the component.
 * When the I3 test passes, invalid operands are replaced by 1. Otherwise an invalid operand or a
 * zero divisor gives the invalid marker. The shared branchFlag from BSimulationXOr decides whether
 * the labelled breaks are taken, and the component must be a BMath because it is cast to one.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BMath;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulationDiv is a simulation block which divides its two input values, or takes the remainder
 * when the modulo operation is selected.
 */
public class BSimulationDiv extends BComponent implements BISimulation
{
  /**
   * Holds the slot names and log prefixes, built once at class load by the two masking helpers at
   * the end of the class.
   */
  private static final String[] slotNames = { xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")),
    xorToString(xorChars("")), xorToString(xorChars("")) };

  public Type getType()
  {
    return TYPE;
  }

  public void execute(BComponent div, BSimulationStruct object)
  {
    int simulationModeSetFlag = BSimulationXOr.branchFlag;
    BStatusNumeric div_x = new BStatusNumeric();
    BStatusNumeric div_y = new BStatusNumeric();
    BStatusNumeric div_z = new BStatusNumeric();
    int division_mode = 0;
    try
    {
      // x is the dividend and y is the divisor, so z = x / y below.
      div_x.setValue(BHoneywellUtil.getDVal(div, div.getSlot(slotNames[4])));
      div_y.setValue(BHoneywellUtil.getDVal(div, div.getSlot(slotNames[0])));
      // The mode slot is read only on a relay model. Elsewhere division_mode stays 0, which
      // selects plain division.
      if (((BMath)div).isRunningOnSpyderRelayModel())
      {
        // The cast to int truncates, so a stored mode of 1.7 becomes 1 and selects the remainder.
        division_mode = (int)((BStatusNumeric)div.get(slotNames[3])).getValue();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      division:
      {
        if (BHoneywellUtil.isI3Selected(div))
        {
          // Counts the operands replaced by 1. Only when both were replaced does the result become
          // invalid.
          int conter = 0;
          if (BHoneywellUtil.isInvalid(div_x.getValue()))
          {
            // An invalid operand acts as 1. With x invalid and y = 4 the result is 0.25, and with
            // y invalid and x = 6 it is 6.
            div_x.setValue(1);
            conter = conter + 1;
          }
          if (BHoneywellUtil.isInvalid(div_y.getValue()))
          {
            div_y.setValue(1);
            conter = conter + 1;
          }
          i3Division:
          {
            if (conter == 2)
            {
              div_z.setValue(BHoneywellUtil.FL_INVALID);
              BUtilityClass.LOG.trace(new StringBuffer(slotNames[2]).append(div_z).toString());
              BUtilityClass.LOG.trace(new StringBuffer(slotNames[1]).append(div_z).toString());
              if (simulationModeSetFlag == 0)
              {
                break i3Division;
              }
            }
            // A zero divisor gives the invalid marker. With flag 0 the break skips the arithmetic
            // below.
            if ((div_y.getValue()) == 0)
            {
              div_z.setValue(BHoneywellUtil.FL_INVALID);
              if (simulationModeSetFlag == 0)
              {
                break i3Division;
              }
            }
            // Mode 0 divides and any other mode takes the Java floating remainder. With x = 7 and
            // y = 2 the results are 3.5 and 1, and -7 % 2 gives -1 because the sign follows x.
            if (division_mode == 0)
            {
              div_z.setValue((div_x.getValue()) / (div_y.getValue()));
              if (simulationModeSetFlag != 0)
              {
                div_z.setValue((div_x.getValue()) % (div_y.getValue()));
              }
            }
            else
            {
              div_z.setValue((div_x.getValue()) % (div_y.getValue()));
            }
            BUtilityClass.LOG.trace(new StringBuffer(slotNames[1]).append(div_z).toString());
          }
          // With flag 0 the I3 result is final and the generic checks below are skipped.
          if (simulationModeSetFlag == 0)
          {
            break division;
          }
        }
        // Without the I3 substitution, any invalid operand or y = 0 makes the result invalid.
        if (BHoneywellUtil.isInvalid(div_x.getValue())
          || BHoneywellUtil.isInvalid(div_y.getValue()) || (div_y.getValue() == 0))
        {
          div_z.setValue(BHoneywellUtil.FL_INVALID);
          BUtilityClass.LOG.trace(new StringBuffer(slotNames[2]).append(div_z).toString());
          if (simulationModeSetFlag == 0)
          {
            break division;
          }
        }
        if (division_mode == 0)
        {
          div_z.setValue((div_x.getValue()) / (div_y.getValue()));
          if (simulationModeSetFlag != 0)
          {
            div_z.setValue((div_x.getValue()) % (div_y.getValue()));
          }
        }
        else
        {
          div_z.setValue((div_x.getValue()) % (div_y.getValue()));
        }
      }
      ((BMath)div).applyTailOperation(div_z);
      // Every break out of division and every fall-through reaches this write, after
      // applyTailOperation has had the value.
      div.set("", div_z);
    }
    catch (Exception e)
    {
      // If the component is not a BMath, the cast fails before the write, the exception is printed
      // and nothing is set.
      e.printStackTrace();
    }
  }

  public static final Type TYPE;
  static Class typeClass;

  static
  {
    // Resolves the class only when typeClass is still null, then caches it for later use.
    Class cls = BSimulationDiv.typeClass;
    if (cls == null)
    {
      cls = loadClass(xorToString(xorChars("")), false);
      BSimulationDiv.typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  /**
   * Resolves a class by name; unless asArray is set, the name describes an array
   * and its component type is returned.
   */
  static Class loadClass(String name, boolean asArray)
  {
    // Turns the checked ClassNotFoundException into an error the static initializer is allowed to
    // throw.
    try
    {
      Class cls = Class.forName(name);
      if (!asArray)
      {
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
      xored[0] ^= 0x55;
    }
    return xored;
  }  

  // Second step of decoding the string constants: every character is masked by its position.
  private static String xorToString(char xored[])
  {  
    for (int i = 0; i < xored.length; i++)
    {
      int key;
      // The keys cycle with a period of five. Position 7 uses 74 because 7 % 5 = 2.
      switch (i % 5)
      {
        case 0:
          key = 99;
          break;
        case 1:
          key = 96;
          break;
        case 2:
          key = 74;
          break;
        case 3:
          key = 1;
          break;
        default:
          key = 85;
          break;
      }
      xored[i] ^= key;
    }
    return (new String(xored)).intern();
  }
}
