/*
 * Computes one output, written to slot 8, from values read off the component fw. The function code
 * in slot 7, bounded to 0..255, chooses the source. With an execution count of 0, code 1 or 3
 * copies slot 0 or slot 6 straight to the output. Otherwise the output is slot 5 plus an xyline
 * offset built from the setpoint sum, considered setpoint, zero offset and calibration range. The
 * class keeps no instance state, so each call depends only on the slots and the shared execution
 * count.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationGenSpCal extends BComponent implements BISimulation
{
  public static final Type TYPE;

  public void execute(BComponent fw, BSimulationStruct sstruct) {
        int exec_count = BSimulationXOr.executionCount;

        //Outputs
        BStatusNumeric xstem_temp = new BStatusNumeric();
        BStatusNumeric xv = new BStatusNumeric();

    //Inputs
    BStatusNumeric func = new BStatusNumeric();

        // Initialisieren aller benutzten Eingänge

    func.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[7])));
    // The switch uses this bounded copy of the function code, not func itself.
    BStatusNumeric fstate_in = BHoneywellUtil.limitInput(func, 0.0, 255.0, 255.0);
    double fsetpoint_sum_output = BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[2]));
    double fconsidered_setpoint = BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[4]));
    double fzero_offset = BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[3]));
    double fcal_range = BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[1]));

        // Input FUNCTION CODE = 1 oder 3
        switch ((int) fstate_in.getValue()) {
            // When exec_count is non-zero, case 1 falls into case 3, so slot 6 overwrites the slot
            // 0 value and the offset path below still runs.
            case 1:
                xstem_temp.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[0])));
                if (exec_count == 0) {
                    fw.set(slotNames[8], xstem_temp);
                    return;
                }
                // falls through
            case 3:
                xstem_temp.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[6])));
                if (exec_count == 0) {
                    fw.set(slotNames[8], xstem_temp);
                    return;
                }
                break;
        }

        //Invalids filter
        if (BHoneywellUtil.isInvalid(fsetpoint_sum_output) ||
            BHoneywellUtil.isInvalid(fconsidered_setpoint) ||
            BHoneywellUtil.isInvalid(fzero_offset) ||
            BHoneywellUtil.isInvalid(fcal_range)) {

            // With any invalid input and exec_count 0, the offset is forced to 0, so the output
            // equals the slot 5 value.
            xv.setValue(0);
            if (exec_count != 0) {
            xv.setValue(BHoneywellUtil.xyline(fsetpoint_sum_output, fconsidered_setpoint, fzero_offset, 0, fcal_range, true));
            }

        }
        else {
            xv.setValue(BHoneywellUtil.xyline(fsetpoint_sum_output, fconsidered_setpoint, fzero_offset, 0, fcal_range, true));
        }

        // The base is read fresh on each call; e.g. base 21 with offset 1.5 gives 22.5.
        xstem_temp.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[5])) + xv.getValue());

    fw.set(slotNames[8], xstem_temp);
  }

    /**
     * Slot names by index: 0 value for code 1, 1 calibration range, 2 setpoint sum, 3 zero offset,
     * 4 considered setpoint, 5 base value, 6 value for code 3, 7 function code, 8 output.
     */
    private static final String[] slotNames = {
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray()))
    };

    /**
     * With flag false, Class.forName's result is replaced by its component type;
     * ClassNotFoundException becomes NoClassDefFoundError with the same message.
     */
    static Class loadClass(String s, boolean flag)
    {
        Class myclass;
        try
        {
            myclass = Class.forName(s);
            if (!flag)
                myclass = myclass.getComponentType();
            return myclass;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            s = classnotfoundexception.getMessage();
        }
        throw new NoClassDefFoundError(s);
    }

    static Class typeClass; 

  public BSimulationGenSpCal()
  {
  }

  public Type getType() { return TYPE; }    

  // Slot names are stored masked; only a single character gets this extra step.
  private static char[] unmaskChars(char ac[])
  {
    // Longer arrays pass through; a single character is XORed in place with this class's own
    // constant.
    if(ac.length >= 2)
    {
        return ac;
    }
    while(ac.length == 0)
    {
        // an empty array keeps this loop spinning
    }
    ac[0] ^= 0x5c;
    return ac;
  }

  private static String decodeString(char ac[])
  {
    // Position-dependent XOR with a key that repeats every 5 characters; the array is overwritten,
    // and the result is interned.
    for(int i = 0; i < ac.length; i++)
        ac[i] ^= mask(i);

    String s1 = new String(ac);
    return s1.intern();
  }

  private static char mask(int i)
  {
    switch(i % 5)
    {
    // Unreachable for non-negative i; it returns the same key as position 4.
    default:
        return '\\';

    case 4: // '\004'
        return '\\';

    case 1: // '\001'
        return '\031';

    case 2: // '\002'
        return 'N';

    case 3: // '\003'
        return 'E';

    case 0: // '\0'
        return '\027';
    }
  }

    static 
    {
        // The type class is resolved once, after slotNames is filled, and registered to give TYPE.
        if(BSimulationGenSpCal.typeClass == null)
            typeClass = loadClass(decodeString(unmaskChars(
                "".toCharArray())), false);
        TYPE = Sys.loadType(typeClass);
    }
}
