/*
 * Publishes a setpoint to one output slot, chosen by a selector input limited to 0..255. Selector
 * 1 or 3 copies one input slot straight to the output. Any other value adds an offset slot to a
 * reset curve computed by xyline from dSwitchVal, x1_value, y1_value and x2_value, and that curve
 * term is 0 when any of those four is invalid. A non-zero BSimulationXOr.branchFlag disables the
 * early returns and the invalid-input shortcut, so every call then ends at the offset-plus-curve
 * result. No state is kept between calls.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This Block gives a Set Point Output based on the selected mode: either a selected input value, or a linear reset curve plus an offset.
 * <h2>BSimulationGenSpCal</h2>
 */
public class BSimulationGenSpCal
        extends BComponent implements BISimulation
{
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE;

    static {
        Class cls = BSimulationGenSpCal.cachedClass;
        if (cls == null) {
            cls = loadClass(decodeString(toXorChars("")), false);
            BSimulationGenSpCal.cachedClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

    /**
     * Gives a Set Point Output based on the selected mode: either a selected input value, or a linear reset curve plus an offset.
     */
    public void execute(final BComponent component, final BSimulationStruct struct) {
        // The flag is copied once, so the switch and the invalid-input test below see the same
        // value.
        int bFor2 = BSimulationXOr.branchFlag;

        final BStatusNumeric outp_value = new BStatusNumeric();
        final BStatusNumeric xy_linout1 = new BStatusNumeric();
        final BStatusNumeric genspSelector1 = new BStatusNumeric();
        genspSelector1.setValue(BHoneywellUtil.getDValInvalid(component,component.getSlot(strings[4])));
        // The selector goes through limitInput with 0..255 and 255 as the fourth argument; only
        // results 1 and 3 take the direct-copy cases.
        final BStatusNumeric genspSelector = BHoneywellUtil.limitInput(genspSelector1,0,255,255);
        double dSwitchVal = BHoneywellUtil.getDValInvalid(component,component.getSlot(strings[3]));
        double x1_value = BHoneywellUtil.getDValInvalid(component,component.getSlot(strings[1]));
        double y1_value = BHoneywellUtil.getDValInvalid(component,component.getSlot(strings[5]));
        double x2_value = BHoneywellUtil.getDValInvalid(component,component.getSlot(strings[8]));
        // with a non-zero branch flag case 1 falls through to case 3 and then to the reset curve
        switch ((int) genspSelector.getValue()) {
            // With the flag at zero, each copy case publishes and returns. With a non-zero flag,
            // case 1 runs into case 3 and then past the switch, where outp_value is overwritten,
            // so the copied values are never published.
            case 1:
                outp_value.setValue(BHoneywellUtil.getDValInvalid(component,component.getSlot(strings[7])));
                if (bFor2 == 0) {
                    component.set(strings[2], outp_value);
                    return;
                }
            case 3:
                outp_value.setValue(BHoneywellUtil.getDValInvalid(component,component.getSlot(strings[0])));

                if (bFor2 == 0) {
                    component.set(strings[2], outp_value);
                    return;
                }
        }
        // With the flag at zero, any invalid curve input makes the curve contribute 0, so the
        // output is just the offset slot; with a non-zero flag, xyline is computed anyway.
        if (BHoneywellUtil.isInvalid(dSwitchVal) || BHoneywellUtil.isInvalid(x1_value) ||
                BHoneywellUtil.isInvalid(y1_value) || BHoneywellUtil.isInvalid(x2_value)) {
            xy_linout1.setValue(0);
            if (bFor2 != 0)
                xy_linout1.setValue(BHoneywellUtil.xyline(dSwitchVal, x1_value, y1_value, 0, x2_value, true));
        }else
            xy_linout1.setValue(BHoneywellUtil.xyline(dSwitchVal, x1_value, y1_value, 0, x2_value, true));
        // The offset is read here and always added last. Example: an offset of 70 with an invalid
        // x1_value gives 70 + 0 = 70; with valid inputs, the xyline result is added to 70 instead.
        outp_value.setValue(BHoneywellUtil.getDValInvalid(component,component.getSlot(strings[6])) + xy_linout1.getValue());


        component.set(strings[2],outp_value);

    }

    /**
     * execute uses these slot names by position; strings[2] is the only slot written.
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
        chars[0] ^= 0x10;
        return chars;
    }

    private static String decodeString(final char[] chars) {
        char[] dch = chars;
        for (int i = 0; i < dch.length; i++) {
            dch[i] = (char) (dch[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ?
                    i % 5 != 3 ? 16 : 65 : 11 : 52 : 112 ));
        }
        return new String(dch).intern();
    }

}
