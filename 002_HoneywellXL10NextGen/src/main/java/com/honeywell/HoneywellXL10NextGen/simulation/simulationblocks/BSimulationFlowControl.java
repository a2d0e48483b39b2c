/*
 * Computes a voltage output and a reheat flow-control output each time execute is called. It reads
 * its inputs from slots of the component fw and writes both results back to it. The reheat output
 * accumulates: execute reads its earlier value back from the output slot, adds a Non_lin increment
 * driven by the scaled error between the computed voltage and the fromfan_proof_type input, and
 * clamps the sum to 0..100. The shared execution count from BSimulationXOr and the doInit flag in
 * sstruct select early returns. Slot names come from the static slotNames table, which class
 * initialisation fills before TYPE is set.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationFlowControl
    extends BComponent
    implements BISimulation
{
  public static final Type TYPE;

  public void execute(BComponent fw, BSimulationStruct sstruct) {
    // Read once per call from a static counter shared with other blocks; zero and non-zero select
    // different paths below.
    int exec_count = BSimulationXOr.executionCount;

    //Inputs
    BStatusNumeric fromsetpoint_controll_setpoint = new BStatusNumeric();
    BStatusNumeric fromfan_proof_type = new BStatusNumeric();
    BStatusNumeric fromreheat_gain = new BStatusNumeric();
    BStatusNumeric fromVoltage_max_supply_voltage = new BStatusNumeric();
    BStatusNumeric fromVoltage_voltage_range = new BStatusNumeric();
    BStatusNumeric fromVoltage_min_supply_voltage = new BStatusNumeric();
    BStatusNumeric fromreheat_type = new BStatusNumeric();
    BStatusNumeric fromVoltage_applied_actual_fee = new BStatusNumeric();
    BStatusNumeric fromVoltage_idle = new BStatusNumeric();
    //Outputs
    BStatusNumeric voltage_res = new BStatusNumeric();
    // voltage_res starts as FL_INVALID, so every early return below writes that marker to slot 8.
    voltage_res.setValue(BHoneywellUtil.FL_INVALID);
    BStatusNumeric faflow_control_reheat = new BStatusNumeric();
    faflow_control_reheat.setValue(0.000000);

    // Initialisieren aller benutzten Eingänge
    try {
        fromsetpoint_controll_setpoint.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[10])));
        fromfan_proof_type.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[3])));
        fromreheat_gain.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[6])));
        fromVoltage_max_supply_voltage.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[2])));
        fromVoltage_voltage_range.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[5])));
        fromVoltage_min_supply_voltage.setValue(BHoneywellUtil.getDValInvalid(fw, fw.getSlot(slotNames[7])));
        fromreheat_type.setValue(BHoneywellUtil.getDVal(fw, fw.getSlot(slotNames[9])));
        fromVoltage_applied_actual_fee.setValue(BHoneywellUtil.getDVal(fw, fw.getSlot(slotNames[1])));
        fromVoltage_idle.setValue(BHoneywellUtil.getDVal(fw, fw.getSlot(slotNames[0])));
    } 
    catch(Exception e) {
      // A failed read is only logged, and execution continues with the values set before the
      // exception.
      e.printStackTrace();
    }

    // On init the earlier error is reset to 0; when the execution count is zero the block also
    // writes an invalid voltage and a 0 reheat output and stops, skipping the control step.
    if (sstruct.doInit) {
    AiaLoopStatic_old_err = 0.000000;
    faflow_control_reheat.setValue(0.000000);

    if (exec_count == 0) {
    // Sicherstellung der Ober- und Untergrenze für den Ausgang
    faflow_control_reheat.setValue(BHoneywellUtil.limitInput(faflow_control_reheat, 0.000000, 100.000000, 0).getValue());

    fw.set(slotNames[8], voltage_res);
    fw.set(slotNames[4], faflow_control_reheat);
    return;
    }
    }

        // a negative or invalid range counts as zero
        if (fromVoltage_voltage_range.getValue() < 0.0 || BHoneywellUtil.isInvalid(fromVoltage_voltage_range.getValue())) {
            fromVoltage_voltage_range.setValue(0.000000);
        }

        // Any invalid feedback, setpoint, gain or maximum, or a setpoint of 0 or less, takes this
        // fallback; with exec_count 0 it returns before err divides by the setpoint.
        if (BHoneywellUtil.isInvalid(fromfan_proof_type.getValue()) || BHoneywellUtil.isInvalid(fromsetpoint_controll_setpoint.getValue())
                || fromsetpoint_controll_setpoint.getValue() <= 0.0 || BHoneywellUtil.isInvalid(fromreheat_gain.getValue())
                || BHoneywellUtil.isInvalid(fromVoltage_max_supply_voltage.getValue())) {
            if (BHoneywellUtil.isInvalid(fromreheat_gain.getValue()) || BHoneywellUtil.isInvalid(fromVoltage_max_supply_voltage.getValue())) {
                // An invalid gain or maximum falls back to a gain of 20.
                fromreheat_gain.setValue(20.000000);
                if (exec_count != 0) {
                    fromreheat_gain.setValue(fromreheat_gain.getValue() / fromVoltage_max_supply_voltage.getValue() * 100.000000);
                }
            }
            else {
                // Rescales the gain as a percentage of the maximum supply voltage, e.g. gain 6
                // with maximum 10 gives 6 / 10 * 100 = 60.
                fromreheat_gain.setValue(fromreheat_gain.getValue() / fromVoltage_max_supply_voltage.getValue() * 100.000000);
            }
            // The fallback reheat output comes from xyline over the range, with the rescaled gain
            // and a fixed 100 as end points.
            faflow_control_reheat.setValue(BHoneywellUtil.xyline(fromVoltage_voltage_range.getValue(), 0.000000, 100.000000, fromreheat_gain.getValue(), 100.000000, true));
            if (exec_count == 0) {
                // Sicherstellung der Ober- und Untergrenze für den Ausgang
                faflow_control_reheat.setValue(BHoneywellUtil.limitInput(faflow_control_reheat, 0.000000, 100.000000, 0).getValue());

                fw.set(slotNames[8], voltage_res);
                fw.set(slotNames[4], faflow_control_reheat);
                return;
            }
        }

        // A value below 1 is replaced by 90, keeping the divisor at 1 or more; e.g. 90 gives gain
        // 100 / 90 ≈ 1.11, and an input of 50 gives 2.
        if (fromVoltage_applied_actual_fee.getValue() < 1.0) {
            fromVoltage_applied_actual_fee.setValue(90.000000);
        }
        double gain = 100.000000 / fromVoltage_applied_actual_fee.getValue();

        // conversion factors for the error term
        double scaleNumerator;
        double scaleDenominator;
        // fromVoltage_idle selects the numerator and denominator that scale err; with exec_count
        // 0, any value other than 1 or 2 uses 1/1.
        switch ((int) fromVoltage_idle.getValue()) {
            case 1:
                scaleNumerator = 2.11888;
                scaleDenominator = 10.76391;
                if (exec_count != 0) {
                    scaleNumerator = 0.58858;
                    scaleDenominator = 10.76391;
                }
                break;
            case 2:
                scaleNumerator = 0.58858;
                scaleDenominator = 10.76391;
                break;
            default:
                scaleNumerator = 1.0;
                scaleDenominator = 1.0;
                if (exec_count != 0) {
                    scaleNumerator = 0.58858;
                    scaleDenominator = 10.76391;
                }
                break;
        }

        // fromreheat_type selects voltage_res: 2 takes the minimum supply, 6 the gain as possibly
        // rescaled above, 7 the maximum supply, and anything else an xyline result over the range
        // between gain and maximum.
        switch ((int) fromreheat_type.getValue()) {
            case 2:
                voltage_res.setValue(fromVoltage_min_supply_voltage.getValue());
                break;
            case 6:
                voltage_res.setValue(fromreheat_gain.getValue());
                break;
            case 7:
                voltage_res.setValue(fromVoltage_max_supply_voltage.getValue());
                break;
            default:
                voltage_res.setValue(BHoneywellUtil.xyline(fromVoltage_voltage_range.getValue(), 0.000000, 100.000000,
                        fromreheat_gain.getValue(), fromVoltage_max_supply_voltage.getValue(), true));
                break;
        }
        if (exec_count != 0) {
            voltage_res.setValue(fromVoltage_max_supply_voltage.getValue());
        }

        // Example with scale 1/1: voltage 10, feedback 4 and setpoint 2 give err = (10 - 4) * 1 /
        // (2 * 1) = 3.
        double err = (voltage_res.getValue() - fromfan_proof_type.getValue()) * scaleNumerator
                / (fromsetpoint_controll_setpoint.getValue() * scaleDenominator);
        // The previous reheat output is read back from slot 4, so each call adds the Non_lin
        // increment to it instead of recomputing the output from scratch.
        faflow_control_reheat.setValue(BHoneywellUtil.getDVal(fw, fw.getSlot(slotNames[4])));
        faflow_control_reheat.setValue(faflow_control_reheat.getValue()
                + BHoneywellUtil.Non_lin(AiaLoopStatic_old_err, err, 0.11, 20.0, 120.0, gain, 0.0));

        // Sicherstellung der Ober- und Untergrenze für den Ausgang
        faflow_control_reheat.setValue(BHoneywellUtil.limitInput(faflow_control_reheat, 0.000000, 100.000000, 0).getValue());

        // Voltage goes to slot 8 and reheat to slot 4, where the next call reads it back.
        fw.set(slotNames[8], voltage_res);
        fw.set(slotNames[4], faflow_control_reheat);
    }


    /**
     * Slot names by index: 0 idle selector, 1 applied fee, 2 maximum supply, 3 fan proof, 4 reheat
     * output, 5 range, 6 gain, 7 minimum supply, 8 voltage output, 9 reheat type, 10 setpoint.
     * Declared before the static block, so it is filled before TYPE is loaded.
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
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray())),
        decodeString(unmaskChars(
            "".toCharArray()))
    };

    /**
     * Loads class s; with flag false it returns the component type, so the name must denote an
     * array class. A missing class is rethrown as NoClassDefFoundError carrying the exception's
     * message.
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

    /**
     * Earlier error handed to Non_lin; reset to 0 by the constructor and on init.
     */
    public double AiaLoopStatic_old_err;
	static Class typeClass; 

  private final void resetState()
  {
    AiaLoopStatic_old_err = 0.000000;
  }

  public BSimulationFlowControl()
  {
    resetState();
  }

  public Type getType() { return TYPE; }    

  // Slot names are stored masked; only a single character gets this extra step.
  private static char[] unmaskChars(char ac[])
  {
    // The array is changed in place and returned, so the argument and the result are the same
    // object.
    if(ac.length >= 2)
    {
        return ac;
    }
    while(ac.length == 0)
    {
        // an empty array keeps this loop spinning
    }
    ac[0] ^= 0x60;
    return ac;
  }

  private static String decodeString(char ac[])
  {
    // Each character is XORed in place with a key character chosen by its index modulo 5, and the
    // result is interned so equal names share one String instance.
    for(int i = 0; i < ac.length; i++)
        ac[i] ^= mask(i);

    String s1 = new String(ac);
    return s1.intern();
  }

  private static char mask(int i)
  {
    // i is never negative here, so i % 5 is 0 to 4, and position 4 reaches the return after the
    // switch.
    switch(i % 5)
    {
    case 1: // '\001'
        return '5';

    case 2: // '\002'
        return '\177';

    case 3: // '\003'
        return '6';

    case 0: // '\0'
        return '(';
    }
    return '`';
  }

    static 
    {
        // The type class is resolved once and registered with Sys.loadType to give TYPE, which
        // getType returns.
        if(BSimulationFlowControl.typeClass == null)
            typeClass = loadClass(decodeString(unmaskChars(
                "".toCharArray())), false);
        TYPE = Sys.loadType(typeClass);
    }
}
