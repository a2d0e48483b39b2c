/*
 * Drives a 0..100 output from several inputs read off the component. When actuator inputs are
 * unusable, the output comes directly from xyline; otherwise a Non_lin step, based on a scaled
 * control error, is added to the value already in the output slot. The error is the difference
 * between a reference chosen by s800p and ma_pos, scaled by constants chosen by controlType and
 * divided by gexp. Each call writes two slots, the reference and the output. AiaLoopStatic_old_err
 * is per-instance state, cleared by the constructor and when doInit is set, and
 * BSimulationXOr.branchFlag decides which early returns and switch breaks are taken.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This block computes a setpoint for the selected loop type and drives a 0-100 output from the control error.
 * <h2>BSimulationFlowControl</h2>
 */
public class BSimulationFlowControl
        extends BComponent implements BISimulation
{
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE;

    static {
        Class cls = BSimulationFlowControl.cachedClass;
        if (cls == null) {
            cls = loadClass(decodeString(toXorChars("")), false);
            BSimulationFlowControl.cachedClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }


    private void resetState() {
        AiaLoopStatic_old_err = 0.0;
    }

    public BSimulationFlowControl() {
        resetState();
    }

    /**
     * Computes a setpoint for the selected loop type and drives a 0-100 output from the control error.
     */
    public void execute(final BComponent component, final BSimulationStruct bSimulationStruct) {
        // The flag is read once into a local, so every branch decision in this call sees the same
        // value.
        int bFor5 = BSimulationXOr.branchFlag;
        final BStatusNumeric gexp = new BStatusNumeric();

        /**
         * Initial Local Variables
         */
        final BStatusNumeric iout = new BStatusNumeric();
        // iout starts as FL_INVALID, so both early returns publish an invalid reference; only the
        // full controller path replaces it.
        iout.setValue(BHoneywellUtil.FL_INVALID);
        final BStatusNumeric ma_pos = new BStatusNumeric();
        final BStatusNumeric aout = new BStatusNumeric();
        final BStatusNumeric s500s = new BStatusNumeric();
        final BStatusNumeric in_value = new BStatusNumeric();
        final BStatusNumeric Gain_out = new BStatusNumeric();
        final BStatusNumeric s800p = new BStatusNumeric();
        final BStatusNumeric gain = new BStatusNumeric();
        final BStatusNumeric controlType = new BStatusNumeric();
        final BStatusNumeric out_value = new BStatusNumeric();
        final BStatusNumeric conx = new BStatusNumeric();
        final BStatusNumeric conxi = new BStatusNumeric();

        out_value.setValue(0.0);
        try {
            gexp.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[3])));
            ma_pos.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[4])));
            aout.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[7])));
            s500s.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[2])));
            in_value.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[10])));
            Gain_out.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[8])));
            s800p.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[1])));
            gain.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[5])));
            controlType.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[0])));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // On initialization the error memory and output are zeroed. With the flag at zero, the
        // call publishes 0 and the invalid reference and stops; otherwise it continues into the
        // normal calculation.
        if (bSimulationStruct.doInit) {
            AiaLoopStatic_old_err = 0.0;
            out_value.setValue(0.0);
            if (bFor5 == 0) {
                out_value.setValue(BHoneywellUtil.limitInput(out_value, 0, 100, 0).getValue());
                component.set(strings[9], iout);
                component.set(strings[6], out_value);
                return;
            }
        }
        // A negative or invalid input is treated as 0 for both the fallback xyline and the default
        // reference xyline.
        if (in_value.getValue() < 0 || BHoneywellUtil.isInvalid(in_value.getValue()))
            in_value.setValue(0.0);


        /***************** ACTUATOR PROCESSING ****************/
        if (BHoneywellUtil.isInvalid(ma_pos.getValue()) || BHoneywellUtil.isInvalid(gexp.getValue()) || gexp.getValue() <= 0 || BHoneywellUtil.isInvalid(aout.getValue()) || BHoneywellUtil.isInvalid(s500s.getValue())) {
            // If aout or s500s is invalid, aout falls back to 20. Otherwise aout is rescaled to a
            // percentage of s500s, so aout 4 and s500s 10 give 40. That value then feeds the
            // fallback xyline.
            if (BHoneywellUtil.isInvalid(aout.getValue()) || BHoneywellUtil.isInvalid(s500s.getValue())) {
                aout.setValue(20);
                if (bFor5 != 0) {
                    aout.setValue((aout.getValue() / s500s.getValue()) * 100);
                }
            } else {
                aout.setValue((aout.getValue() / s500s.getValue()) * 100);
            }
            out_value.setValue(BHoneywellUtil.xyline(in_value.getValue(), 0, 100, aout.getValue(), 100, true));
            // With the flag at zero, this fallback result is clamped and published and the
            // controller is skipped. As a result, the controller path is reached only with valid
            // ma_pos, aout, s500s and gexp, and with gexp above 0.
            if (bFor5 == 0) {
                out_value.setValue(BHoneywellUtil.limitInput(out_value, 0, 100, 0).getValue());
                component.set(strings[9], iout);
                component.set(strings[6], out_value);
                return;
            }
        }


        /***************** CALCULATION OF CONTROLLER OUTPUT ***************/

        if (gain.getValue() < 1)
            gain.setValue(90);

        // gain below 1 has just been replaced by 90, so the divisor is at least 1 and bALocal at
        // most 100; the default 90 gives about 1.111, and a gain of 50 gives 2.
        double bALocal = 100 / gain.getValue();
        // with a non-zero branch flag each case falls through to the next one
        switch ((int) controlType.getValue()) {
            // Unknown controlType values use 1 for both constants, leaving the error unscaled.
            // Case 1 scales by 2.11888/10.76391 and case 2 by 0.58858/10.76391. With a non-zero
            // flag every entry falls through to case 2, so its constants are the ones kept.
            default:
                conx.setValue(1.);
                conxi.setValue(1.);
                if (bFor5 == 0)
                    break;
            case 1:
                conx.setValue(2.11888);
                conxi.setValue(10.76391);
                if (bFor5 == 0)
                    break;
            case 2:
                conx.setValue(0.58858);
                conxi.setValue(10.76391);
                break;
        }


        // with a non-zero branch flag each case falls through to the next one
        switch ((int) s800p.getValue())
        {
            // For the reference, s800p 2 takes Gain_out, 6 the rescaled aout, 7 s500s, and any
            // other value maps in_value through xyline with aout and s500s. With a non-zero flag
            // every path ends at case 7, so the reference becomes s500s.
            default:
                iout.setValue(BHoneywellUtil.xyline(in_value.getValue(), 0, 100, aout.getValue(), s500s.getValue(), true));
                if (bFor5 == 0)
                    break;
            case 2:
                iout.setValue(Gain_out.getValue());
                if (bFor5 == 0)
                    break;
            case 6:
                iout.setValue(aout.getValue());
                if (bFor5 == 0)
                    break;
            case 7:
                iout.setValue(s500s.getValue());
                break;
        }

        // control error
        aout.setValue( ((iout.getValue() - ma_pos.getValue())*conx.getValue()) / (gexp.getValue() * conxi.getValue()));
        // The output slot is reread here, so each call adds a step to the previously published
        // output instead of recomputing it. Example with controlType 0: reference 60, ma_pos 50
        // and gexp 2 give an error of (60 - 50) * 1 / (2 * 1) = 5. Non_lin turns that into the
        // step added here, using AiaLoopStatic_old_err and bALocal.
        out_value.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[6])));
        out_value.setValue(out_value.getValue()
                + BHoneywellUtil.Non_lin(AiaLoopStatic_old_err, aout.getValue(), 0.11, 20.0, 120.0, bALocal, 0.0));
        // The accumulated output goes through limitInput with 0..100 and 0 as its fourth argument
        // before it is stored and read back next call.
        out_value.setValue(BHoneywellUtil.limitInput(out_value, 0, 100, 0).getValue());


        component.set(strings[9], iout);
        component.set(strings[6], out_value);

        return;
    }

    /**
     * This value is kept per instance across calls and passed to Non_lin as its first argument;
     * the constructor, resetState and the doInit branch set it to 0.
     */
    public double AiaLoopStatic_old_err;
    /**
     * execute uses these slot names by position; strings[6] is both read as the previous output
     * and written as the new one.
     */
    private static final String[] strings = new String[]{
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),

    };

    //////////////////////////////////////////////////////////////////////////
    // String Literals Decoding Method
    //////////////////////////////////////////////////////////////////////////

    static Class cachedClass;

    static Class loadClass(String className, boolean initialize) {
        try {
            Class cls = Class.forName(className);
            if (!initialize)
                cls = cls.getComponentType();
            return cls;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // only a single-character string is XOR-ed here; longer ones are left to decodeString
    private static char[] toXorChars(final String key) {
        char[] chars = key.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2)
                return chars;
        } while (length == 0);
        chars[0] ^= 0x4d;
        return chars;
    }

    private static String decodeString(final char[] chars) {
        char[] dch = chars;
        for (int i = 0; i < dch.length; i++) {
            dch[i] = (char) (dch[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ?
                    i % 5 != 3 ? 77 : 86 : 98 : 35 : 118 ));
        }
        return new String(dch).intern();
    }

}
