/*
 * Computes an enthalpy value from two inputs read from the component. The first input is limited
 * to 0..120 and drives a saturation pressure. The second is limited to 0..100 and taken as a
 * percentage of one tenth of that pressure. The resulting partial pressure gives a ratio against
 * 14.7, which is combined with the first input into the published value. If either input is
 * invalid after limiting, or BSimulationXOr.branchFlag is non-zero, FL_INVALID is written instead.
 * execute keeps no state between calls, and TYPE is resolved once in the static block through
 * loadClass and decodeString.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This block calculates the Enthalpy based on Temperature and Humidity. The input values of Temperature and Humidity are validated to be within range; if either is out of range, invalid data is published as output, otherwise the Enthalpy is calculated from them.
 * <h2>BSimulationEnthalpy</h2>
 */
public class BSimulationEnthalpy
        extends BComponent implements BISimulation
{
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE;

    static {
        Class cls = BSimulationEnthalpy.cachedClass;
        if (cls == null) {
            // With false as the second argument, loadClass returns the component type of the named
            // class, so TYPE comes from a real class only if the name denotes an array class; for
            // a non-array class getComponentType yields null.
            cls = loadClass(decodeString(toXorChars("")), false);
            BSimulationEnthalpy.cachedClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

    /**
     * Calculates the Enthalpy from Temperature and Humidity. Inputs outside their valid range publish an invalid output.
     */
    public void execute(final BComponent component, final BSimulationStruct simulationStruct) {
        final BStatusNumeric in_value = new BStatusNumeric();
        final BStatusNumeric Enthp_hum_ratio = new BStatusNumeric();

        final BStatusNumeric in_value_w = new BStatusNumeric();
        final BStatusNumeric saturation_press = new BStatusNumeric();
        final BStatusNumeric lbmass_press = new BStatusNumeric();
        final BStatusNumeric enthp_partpress = new BStatusNumeric();
        final BStatusNumeric EnthalpyVal = new BStatusNumeric();

        /***************** ENTHALPY CALCULATION ****************/

        /**
         * Initializing Local Variables
         */
        try {
            in_value.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot("")));
            in_value_w.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[5])));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // limitInput is given 0..120 for the first input and 0..100 for the second, with
        // FL_INVALID as its fourth argument; the isInvalid test below then sends either bad input
        // to an invalid result.
        in_value.setValue(BHoneywellUtil.limitInput(in_value, 0, 120, BHoneywellUtil.FL_INVALID).getValue());
        in_value_w.setValue(BHoneywellUtil.limitInput(in_value_w, 0, 100, BHoneywellUtil.FL_INVALID).getValue());

        if (BHoneywellUtil.isInvalid(in_value.getValue()) || BHoneywellUtil.isInvalid(in_value_w.getValue())) {
            EnthalpyVal.setValue(BHoneywellUtil.FL_INVALID);
        } else {
            BUtilityClass.LOG.trace(new StringBuffer(strings[1]).append(in_value.getValue()).toString());
/*************ENTHP_WSAT**********************/


            saturation_press.setValue(0.4204 * Math.pow(0.9202 + (in_value.getValue() / 180.), 8));       // saturation pressure

/**************ENTHP_WPPR**********************/

            BUtilityClass.LOG.trace(new StringBuffer(strings[4]).append(saturation_press.getValue()).toString());
            // Worked example with inputs 70 and 50: the saturation pressure above is 0.4204 *
            // 1.30909^8, about 3.626, and this step gives 0.3626. The partial pressure is then
            // 0.1813, and the ratio 0.622 * 0.1813 / 14.5187 is about 0.00777. The result is
            // 0.2398 * 70 + 0.00777 * 1092.47, about 25.27.
            lbmass_press.setValue(saturation_press.getValue() / 10.);

            BUtilityClass.LOG.trace(new StringBuffer(strings[4]).append(lbmass_press.getValue()).toString());
            enthp_partpress.setValue((in_value_w.getValue() / 100.) * lbmass_press.getValue());

            // At the upper limits 120 and 100 the partial pressure reaches only about 1.69, so the
            // 14.7 minus partial pressure denominator of the ratio below stays positive over the
            // whole accepted range.
            BUtilityClass.LOG.trace(new StringBuffer(strings[3]).append(enthp_partpress.getValue()).toString());
/**************ENTHP_HMRATIO*******************/
            Enthp_hum_ratio.setValue(0.622 * (enthp_partpress.getValue() / (14.7 - enthp_partpress.getValue()))); // humidity ratio


       	BUtilityClass.LOG.trace(new StringBuffer(strings[0]).append(Enthp_hum_ratio.getValue()).toString());
/*************ENTHP_CKV1**********************/
            EnthalpyVal.setValue(0.2398 * in_value.getValue() + Enthp_hum_ratio.getValue() * (1061.37 + 0.4443 * in_value.getValue()));

            BUtilityClass.LOG.trace(new StringBuffer(strings[2]).append(EnthalpyVal.toString()).toString());
            // This runs after the full calculation, so a non-zero flag discards even a valid
            // computed value and publishes FL_INVALID.
            if (BSimulationXOr.branchFlag != 0)
                EnthalpyVal.setValue(BHoneywellUtil.FL_INVALID);
        }
        component.set("", EnthalpyVal);
    }

    /**
     * Slot names and trace labels are built once at class initialization; execute picks them by
     * position, so reordering entries changes which slot or label is used.
     */
    private static final String[] strings = new String[]{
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
        chars[0] ^= 0x18;
        return chars;
    }

    private static String decodeString(final char[] chars) {
        char[] dch = chars;
        // Each character is XORed with one of five values picked by its index modulo 5, so the
        // mask repeats every five characters, and applying the same mask twice restores the input.
        for (int i = 0; i < dch.length; i++) {
            dch[i] = (char) (dch[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ?
                    i % 5 != 3 ? 24 : 99 : 113 : 35 : 81 ));
        }
        return new String(dch).intern();
    }

}
