/*
 * Runs one step of a first-order digital filter on a component. execute reads the input, the time
 * constant, the hold/bypass value and the previous signal from the component's slots. When the
 * struct's doInit flag is set, it recomputes the smoothing factor. It then writes the filtered
 * output back to the component. The factor is kept in an instance field between calls, so a call
 * with doInit set must come before the output can move toward the input.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulationDig_Fil is a simulation block which applies a first-order digital filter to its input value.
 *
 */
public class BSimulationDig_Fil extends BComponent implements BISimulation
{
  /**
   * Smoothing factor, roughly 1 - e^(-1/tau). It is set only on an init call and stays 0.0 from
   * initDefaults until then, and a factor of 0 makes the output equal the previous signal.
   */
  public double DigFilterLoopStatic_tau_mult;
  private static final String[] slotNames = { xorToString(xorChars("")), xorToString(xorChars("")) };

  public Type getType()
  {
    return TYPE;
  }

  public void execute(BComponent bu, BSimulationStruct object)
  {
    // Read once per call. A value of 0 enables the early return for an invalid input, and any
    // other value lets execution go on.
    int simulationMode = BSimulationXOr.branchFlag;
    BStatusNumeric DigFilterLoop_x = new BStatusNumeric();
    BStatusNumeric DigFilterLoop_signal = new BStatusNumeric();
    BStatusNumeric DigFilterLoop_y = new BStatusNumeric();
    BStatusNumeric DigFilterLoop_time_const = new BStatusNumeric();
    BStatusNumeric DigFilterLoop_hold_bypass = new BStatusNumeric();
    BStatusNumeric DigFilterLoop_time_static = new BStatusNumeric();
    try
    {
      DigFilterLoop_x.setValue(BHoneywellUtil.getDValInvalid(bu, bu.getSlot("")));
      DigFilterLoop_hold_bypass.setValue(BHoneywellUtil.getDVal(bu, bu.getSlot(slotNames[1])));
      DigFilterLoop_time_const.setValue(BHoneywellUtil.getDVal(bu, bu.getSlot(slotNames[0])));
      DigFilterLoop_signal.setValue(BHoneywellUtil.getDVal(bu, bu.getSlot("")));
    }
    catch (Exception e)
    {
      // A failed read is printed, and any value not yet read keeps the state of a new
      // BStatusNumeric.
      e.printStackTrace();
    }
    if (object.doInit)
    {
      // The time constant passes through limitInput with bounds 1 and 65535 and 0.05 as the last
      // argument, and is then turned into -1/tau. For tau = 10 this gives -0.1.
      DigFilterLoop_time_static
        .setValue(BHoneywellUtil.limitInput(DigFilterLoop_time_const, 1, 65535, 0.05)
          .getValue());
      DigFilterLoop_time_static.setValue(-1 / DigFilterLoop_time_static.getValue());
      // The exponential uses 2.7183 as its base. For tau = 10 the factor is 1 - 2.7183^-0.1 ≈
      // 0.0952.
      DigFilterLoopStatic_tau_mult =
        (1 - Math.pow(2.7183, (DigFilterLoop_time_static.getValue())));
      // Marking the previous signal invalid forces the reseeding branch below, so the first output
      // after init starts from a fresh seed.
      DigFilterLoop_signal.setValue(BHoneywellUtil.FL_INVALID);
    }
    if (BHoneywellUtil.isInvalid(DigFilterLoop_x.getValue()))
    {
      DigFilterLoop_y.setValue(BHoneywellUtil.FL_INVALID);
      // With flag 0, an invalid input is written straight to the output and no filtering happens.
      if (simulationMode == 0)
      {
        bu.set("", DigFilterLoop_y);
        return;
      }
    }
    // Reseeds an invalid previous signal. If hold_bypass is non-zero, the seed is 0, or the input
    // when the flag is non-zero. If hold_bypass is 0, the seed is the input, so the first output
    // equals the input.
    if (BHoneywellUtil.isInvalid(DigFilterLoop_signal.getValue()))
    {
      if (DigFilterLoop_hold_bypass.getValue() != 0)
      {
        DigFilterLoop_signal.setValue(0);
        if (simulationMode != 0)
        {
          DigFilterLoop_signal.setValue(DigFilterLoop_x.getValue());
        }
      }
      else
      {
        DigFilterLoop_signal.setValue(DigFilterLoop_x.getValue());
      }
    }
    // y = s + k(x - s). For s = 20, x = 30 and k ≈ 0.0952, y ≈ 20.95, about a tenth of the way
    // toward the input.
    DigFilterLoop_y
      .setValue((DigFilterLoop_signal.getValue())
        + (DigFilterLoopStatic_tau_mult
          * ((DigFilterLoop_x.getValue()) - (DigFilterLoop_signal.getValue()))));
    bu.set("", DigFilterLoop_y);
    return;
  }

  public static final Type TYPE;
  static Class typeClass;

  static
  {
    // typeClass is cached after the first lookup, so the class is resolved only once before the
    // type is registered.
    Class cls = BSimulationDig_Fil.typeClass;
    if (cls == null)
    {
      cls = loadClass(xorToString(xorChars("")), false);
      BSimulationDig_Fil.typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  /**
   * Resolves a class by name; unless asArray is set, the name describes an array
   * and its component type is returned.
   */
  static Class loadClass(String name, boolean asArray)
  {
    // A missing class is rethrown as NoClassDefFoundError because a static initializer cannot
    // throw the checked ClassNotFoundException.
    try
    {
      Class cls = Class.forName(name);
      if (!asArray)
      {
        // For a class that is not an array, getComponentType returns null.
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
  
  public BSimulationDig_Fil() {initDefaults();}
  private final void initDefaults()
  {
    DigFilterLoopStatic_tau_mult = 0.0D;
  }

  // First step of decoding the string constants: a single character gets its own mask.
  private static char[] xorChars(String s)
  {  
    char xored[] = s.toCharArray();
    if (xored.length == 1)
    {
      xored[0] ^= 0x5a;
    }
    return xored;
  }  

  // Second step of decoding the string constants: every character is masked by its position.
  private static String xorToString(char xored[])
  {  
    for (int i = 0; i < xored.length; i++)
    {
      int key;
      // The keys repeat every five positions. Position 6 uses 85 because 6 % 5 = 1.
      switch (i % 5)
      {
        case 0:
          key = 50;
          break;
        case 1:
          key = 85;
          break;
        case 2:
          key = 68;
          break;
        case 3:
          key = 57;
          break;
        default:
          key = 90;
          break;
      }
      xored[i] ^= key;
    }
    // Interning makes equal names share one String instance.
    return (new String(xored)).intern();
  }
}
