/*
 * Computes a numeric mode code for a simulated component on each call to execute, reading its
 * inputs from the component's slots and writing the code back. The slot at slotNames[8] chooses
 * between two rule sets. Each rule set starts from the code stored in slot slotNames[9], overrides
 * it from the value at slotNames[5] (held in arb) or from a sensor code, then applies hysteresis
 * against a temperature. After either path, the method writes upper or lower to slot slotNames[1]
 * and the code to slotNames[9]. It keeps modeArb and tempMode in instance fields, so each
 * component needs its own instance.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationTempMode
        extends BComponent
        implements BISimulation {

    /**
     * Resolved once in the static initializer through Sys.loadType and returned by getType.
     */
    public static final Type TYPE;

    /**
     * Value of modeArb at the end of the last execute call; reloaded at its start, so a changeover
     * reading between 70 and 75 keeps the earlier result.
     */
    public double TempModeLoopStatic_prevModeArb;
    /**
     * Value of tempMode at the end of the last execute call; reset to 0.0 by the constructor.
     */
    public double TempModeLoopStatic_prevTempMode;

    /**
     * Class cache checked in the static initializer so loadClass runs only while it is null.
     */
    static Class loadedClass;

    /**
     * Slot names used by index in execute; indexes 1 and 9 are written, and every other index is
     * only read.
     */
    private static final String slotNames[] = {
            BSimulationTempMode.decodeString(stringToChars("")),
            BSimulationTempMode.decodeString(stringToChars("")),
            BSimulationTempMode.decodeString(stringToChars("")),
            BSimulationTempMode.decodeString(stringToChars("")),
            BSimulationTempMode.decodeString(stringToChars("")),
            BSimulationTempMode.decodeString(stringToChars("")),
            BSimulationTempMode.decodeString(stringToChars("")),
            BSimulationTempMode.decodeString(stringToChars("")),
            BSimulationTempMode.decodeString(stringToChars("")),
            BSimulationTempMode.decodeString(stringToChars(""))
    };

    static {
        Class cls = BSimulationTempMode.loadedClass;
        if (cls == null) {
            cls = loadClass(BSimulationTempMode.decodeString(stringToChars("")), false);
            BSimulationTempMode.loadedClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    @Override
    public void execute(BComponent comp, BSimulationStruct simulationStruct) {

        // Each "if (SIM_TEST == 0) break" below makes a chain of checks stop at its first match.
        // When SIM_TEST is nonzero, later checks also run and some extra assignments apply.
        int SIM_TEST = BSimulationXOr.executionCount;
        // These holders are created anew on every call; only the two instance fields carry values
        // from one call to the next.
        BStatusNumeric reading = new BStatusNumeric();
        BStatusNumeric arb = new BStatusNumeric();
        BStatusNumeric sensor = new BStatusNumeric();
        BStatusNumeric tempMode = new BStatusNumeric();
        BStatusNumeric modeArb = new BStatusNumeric();
        BStatusNumeric temp = new BStatusNumeric();
        BStatusNumeric upper = new BStatusNumeric();
        BStatusNumeric lower = new BStatusNumeric();
        BStatusNumeric changeoverTemp = new BStatusNumeric();

        init:
        {
            if (simulationStruct.doInit && BHoneywellUtil.getDVal(comp, comp.getSlot(slotNames[8])) == 1.0) {
                tempMode.setValue(0.0);
                if (SIM_TEST == 0) {
                    break init;
                }
            }
            if (simulationStruct.doInit && BHoneywellUtil.getDVal(comp, comp.getSlot(slotNames[8])) != 1.0) {
                tempMode.setValue(2);
            }
        }
        // values kept from the previous cycle
        modeArb.setValue(this.TempModeLoopStatic_prevModeArb);
        tempMode.setValue(this.TempModeLoopStatic_prevTempMode);

        // Falls back to 75.0 when the slot reads as invalid; lower below falls back to 68.0 the
        // same way.
        reading.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(slotNames[6])));
        upper.setValue(!BHoneywellUtil.isInvalid(reading.getValue()) ? reading.getValue() : 75.0);
        reading.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(slotNames[2])));
        lower.setValue(!BHoneywellUtil.isInvalid(reading.getValue()) ? reading.getValue() : 68.0);
        // Uses getDVal rather than getDValInvalid; an invalid result leaves arb at 0.0 when
        // SIM_TEST is zero. Otherwise the value goes through limitInput with bounds 0 and 255.
        reading.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(slotNames[5])));
        if (BHoneywellUtil.isInvalid(reading.getValue())) {
            arb.setValue(0.0);
            if (SIM_TEST != 0) {
                reading.setValue(BHoneywellUtil.limitInput(reading, 0.0, 255.0, 0.0).getValue());
                arb.setValue(reading.getValue());
            }
        } else {
            reading.setValue(BHoneywellUtil.limitInput(reading, 0.0, 255.0, 0.0).getValue());
            arb.setValue(reading.getValue());
        }

        // A slot slotNames[8] value of exactly 1.0 runs the first rule set, which ends with "break
        // schedule" when SIM_TEST is zero. Any other value runs only the second rule set starting
        // at the read of slotNames[9].
        schedule:
        {
            if (BHoneywellUtil.getDVal(comp, comp.getSlot(slotNames[8])) == 1.0) {
                // Starts from the code this method wrote last time; any value outside 0, 1, 2, 3
                // and 255 becomes 0.0. For example, 7 becomes 0.0.
                reading.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(slotNames[9])));
                if (!BHoneywellUtil.isInvalid(reading.getValue())) {
                    reading.setValue(BHoneywellUtil.limitInput(reading, 0.0, 255.0, 0.0).getValue());
                    tempMode.setValue(reading.getValue());
                    if (tempMode.getValue() != 0.0 && tempMode.getValue() != 1.0 && tempMode.getValue() != 2
                            && tempMode.getValue() != 3 && tempMode.getValue() != 255.0) {
                        tempMode.setValue(0.0);
                    }
                    if (SIM_TEST != 0) {
                        tempMode.setValue(0.0);
                    }
                } else {
                    tempMode.setValue(0.0);
                }
                // With arb 0.0, only codes 0.0 and 1.0 survive; for example, 2 becomes 0.0.
                if (arb.getValue() == 0.0 && tempMode.getValue() != 0.0 && tempMode.getValue() != 1.0) {
                    tempMode.setValue(0.0);
                }
                arbitration:
                {
                    // arb 3 gives 255, arb 4 gives 2, and any arb above 4 other than 255 gives
                    // 0.0. Each of these leaves the arbitration block, which skips the changeover
                    // and temperature steps.
                    if (arb.getValue() == 3) {
                        tempMode.setValue(255.0);
                        if (SIM_TEST == 0) {
                            break arbitration;
                        }
                    }
                    if (arb.getValue() == 4) {
                        tempMode.setValue(2);
                        if (SIM_TEST == 0) {
                            break arbitration;
                        }
                    }
                    if (arb.getValue() > 4 && arb.getValue() != 255.0) {
                        tempMode.setValue(0.0);
                        if (SIM_TEST == 0) {
                            break arbitration;
                        }
                    }
                    // Clamped to 0..255 only when valid, so an invalid reading reaches the
                    // isInvalid test below unchanged.
                    reading.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(slotNames[0])));
                    if (!BHoneywellUtil.isInvalid(reading.getValue())) {
                        if (reading.getValue() < 0.0) {
                            reading.setValue(0.0);
                        }
                        if (reading.getValue() > 255.0) {
                            reading.setValue(255.0);
                        }
                    }
                    changeoverTemp.setValue(reading.getValue());
                    modeSelect:
                    {
                        // A valid changeover reading below 70 gives modeArb 2 when arb is 2, and
                        // 0.0 otherwise. A reading above 75 gives 1.0. A reading such as 72 leaves
                        // the previous cycle's modeArb in place.
                        if (!BHoneywellUtil.isInvalid(changeoverTemp.getValue())) {
                            changeover:
                            {
                                if (changeoverTemp.getValue() < 70.0) {
                                    if (arb.getValue() == 2) {
                                        modeArb.setValue(2);
                                        if (SIM_TEST != 0) {
                                            modeArb.setValue(0.0);
                                        }
                                    } else {
                                        modeArb.setValue(0.0);
                                    }
                                    if (SIM_TEST == 0) {
                                        break changeover;
                                    }
                                }
                                if (changeoverTemp.getValue() > 75.0) {
                                    modeArb.setValue(1.0);
                                }
                            }
                            if (SIM_TEST == 0) {
                                break modeSelect;
                            }
                        }
                        // With no valid changeover reading, arb 1 or 2 is copied and arb 4 maps to
                        // 1.0. Any other nonzero arb gives 0.0; for example, arb 255 gives 0.0.
                        if (arb.getValue() != 0.0) {
                            arbMode:
                            {
                                if (arb.getValue() == 1.0 || arb.getValue() == 2) {
                                    modeArb.setValue(arb.getValue());
                                    if (SIM_TEST == 0) {
                                        break arbMode;
                                    }
                                }
                                if (arb.getValue() == 4) {
                                    modeArb.setValue(1.0);
                                    if (SIM_TEST != 0) {
                                        modeArb.setValue(0.0);
                                    }
                                } else {
                                    modeArb.setValue(0.0);
                                }
                            }
                            if (SIM_TEST == 0) {
                                break modeSelect;
                            }
                        }
                        // With arb 0.0, the sensor code picks modeArb: 1 gives 2, 2 or 3 gives 1,
                        // and 255 gives 3. Any other code, or an invalid read, gives 0.0. When
                        // SIM_TEST is nonzero, the resets below leave modeArb at 0.0.
                        if (arb.getValue() == 0.0) {
                            reading.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(slotNames[4])));
                            if (!BHoneywellUtil.isInvalid(reading.getValue())) {
                                sensor.setValue(reading.getValue());
                                sensorMode:
                                {
                                    if (sensor.getValue() == 1.0) {
                                        modeArb.setValue(2);
                                        if (SIM_TEST == 0) {
                                            break sensorMode;
                                        }
                                    }
                                    if (sensor.getValue() == 2) {
                                        modeArb.setValue(1.0);
                                        if (SIM_TEST == 0) {
                                            break sensorMode;
                                        }
                                    }
                                    if (sensor.getValue() == 3) {
                                        modeArb.setValue(1.0);
                                        if (SIM_TEST == 0) {
                                            break sensorMode;
                                        }
                                    }
                                    if (sensor.getValue() == 255.0) {
                                        modeArb.setValue(3);
                                        if (SIM_TEST == 0) {
                                            break sensorMode;
                                        }
                                    }
                                    if (sensor.getValue() == 0.0) {
                                        modeArb.setValue(0.0);
                                        if (SIM_TEST != 0) {
                                            modeArb.setValue(0.0);
                                        }
                                    } else {
                                        modeArb.setValue(0.0);
                                    }
                                }
                                if (SIM_TEST != 0) {
                                    modeArb.setValue(0.0);
                                }
                            } else {
                                modeArb.setValue(0.0);
                            }
                            if (SIM_TEST != 0) {
                                modeArb.setValue(0.0);
                            }
                        } else {
                            modeArb.setValue(0.0);
                        }
                    }
                    // Translates modeArb into tempMode: 1 gives 2, 2 gives 0.0, and 3 gives 255.
                    // Otherwise tempMode is kept only when it is 0.0 or 1.0; for example, modeArb
                    // 0 with tempMode 2 gives 0.0.
                    tempModeFromArb:
                    {
                        if (modeArb.getValue() == 1.0) {
                            tempMode.setValue(2);
                            if (SIM_TEST == 0) {
                                break tempModeFromArb;
                            }
                        }
                        if (modeArb.getValue() == 2) {
                            tempMode.setValue(0.0);
                            if (SIM_TEST == 0) {
                                break tempModeFromArb;
                            }
                        }
                        if (modeArb.getValue() == 3) {
                            tempMode.setValue(255.0);
                            if (SIM_TEST == 0) {
                                break tempModeFromArb;
                            }
                        }
                        if (tempMode.getValue() != 1.0 && tempMode.getValue() != 0.0) {
                            tempMode.setValue(0.0);
                        }
                    }
                    if (modeArb.getValue() == 0.0 && tempMode.getValue() != 0.0 && tempMode.getValue() != 2
                            && tempMode.getValue() != 1.0) {
                        tempMode.setValue(0.0);
                    }
                    // Temperature from slot slotNames[3], clamped to 0..255 when valid.
                    reading.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(slotNames[3])));
                    if (!BHoneywellUtil.isInvalid(reading.getValue())) {
                        if (reading.getValue() < 0.0) {
                            reading.setValue(0.0);
                        }
                        if (reading.getValue() > 255.0) {
                            reading.setValue(255.0);
                        }
                    }
                    temp.setValue(reading.getValue());
                    // The flag from slotNames[7] gates the hysteresis step below; getFValAsBoolean
                    // is passed true as its second argument.
                    boolean fValAsBoolean = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDValInvalid(comp,
                            comp.getSlot(slotNames[7]))), true);
                    // An invalid temperature forces 0.0 and, when SIM_TEST is zero, leaves the
                    // arbitration block before the hysteresis step.
                    if (BHoneywellUtil.isInvalid(temp.getValue())) {
                        tempMode.setValue(0.0);
                        if (SIM_TEST == 0) {
                            break arbitration;
                        }
                    }
                    // Two-sided hysteresis. Code 0.0 becomes 1.0 when temp is below lower and
                    // below upper - 1, unless modeArb is 2. Code 1.0 becomes 0.0 when temp is
                    // above upper and above lower + 1. With lower 68 and upper 75: temp 66 gives
                    // 1.0, a later temp of 76 gives 0.0, and 70 changes nothing.
                    if (fValAsBoolean) {
                        if (tempMode.getValue() == 0.0 && modeArb.getValue() != 2 && fValAsBoolean
                                && temp.getValue() < lower.getValue()
                                && temp.getValue() < upper.getValue() - 1.0) {
                            tempMode.setValue(1.0);
                        }
                        if (tempMode.getValue() == 1.0 && temp.getValue() > upper.getValue()
                                && temp.getValue() > lower.getValue() + 1.0) {
                            tempMode.setValue(0.0);
                        }
                    }
                }
                if (SIM_TEST == 0) {
                    break schedule;
                }
            }
            // The second rule set also starts from slot slotNames[9], but here invalid or unknown
            // codes fall back to 2 instead of 0.0.
            reading.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(slotNames[9])));
            if (!BHoneywellUtil.isInvalid(reading.getValue())) {
                reading.setValue(BHoneywellUtil.limitInput(reading, 0.0, 255.0, 0.0).getValue());
                tempMode.setValue(reading.getValue());
                if (tempMode.getValue() != 0.0 && tempMode.getValue() != 1.0 && tempMode.getValue() != 2
                        && tempMode.getValue() != 3 && tempMode.getValue() != 255.0) {
                    tempMode.setValue(2);
                }
                if (SIM_TEST != 0) {
                    tempMode.setValue(2);
                }
            } else {
                tempMode.setValue(2);
            }
            // With arb 0.0, only codes 0.0 and 2 survive.
            if (arb.getValue() == 0.0 && tempMode.getValue() != 0.0 && tempMode.getValue() != 2) {
                tempMode.setValue(2);
            }
            // For arb in (0, 4], the cast truncates toward zero. For example, arb 0.5 becomes 0,
            // hits default, and leaves tempMode unchanged.
            if (arb.getValue() > 0.0 && arb.getValue() <= 4) {
                arbSwitch:
                {
                    arbFour:
                    {
                        arbThree:
                        {
                            // The labelled breaks pick a landing point: 1 sets 2, 2 falls to 0.0,
                            // 3 jumps to 255, and 4 jumps to 3. When SIM_TEST is zero, each case
                            // stops after its own assignment.
                            switch ((int) arb.getValue()) {
                                case 1:
                                    tempMode.setValue(2);
                                    if (SIM_TEST != 0) {
                                        break;
                                    }
                                    break arbSwitch;
                                case 2:
                                    break;
                                case 3:
                                    break arbThree;
                                case 4:
                                    break arbFour;
                                default:
                                    break arbSwitch;
                            }
                            tempMode.setValue(0.0);
                            if (SIM_TEST == 0) {
                                break arbSwitch;
                            }
                        }
                        tempMode.setValue(255.0);
                        if (SIM_TEST == 0) {
                            break arbSwitch;
                        }
                    }
                    tempMode.setValue(3);
                }
                if (SIM_TEST == 0) {
                    break schedule;
                }
            }
            // Any arb above 4 other than 255 gives 2 and ends the rule set. Only arb 0.0 or 255
            // goes on to the sensor checks.
            if (arb.getValue() > 4 && arb.getValue() != 255.0) {
                tempMode.setValue(2);
                if (SIM_TEST == 0) {
                    break schedule;
                }
            }
            // An invalid sensor read forces 2 before the code checks below.
            reading.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(slotNames[4])));
            if (BHoneywellUtil.isInvalid(reading.getValue())) {
                tempMode.setValue(2);
                if (SIM_TEST != 0) {
                    sensor.setValue(reading.getValue());
                }
            } else {
                sensor.setValue(reading.getValue());
            }
            // Sensor codes outside 0, 1, 2, 3 and 255 give 2.
            if (sensor.getValue() != 0.0 && sensor.getValue() != 1.0 && sensor.getValue() != 2
                    && sensor.getValue() != 3 && sensor.getValue() != 255.0) {
                tempMode.setValue(2);
            }
            if (sensor.getValue() == 0.0 && tempMode.getValue() != 0.0 && tempMode.getValue() != 2) {
                tempMode.setValue(2);
            }
            // Sensor 1 gives 0.0, 2 gives 2, 3 gives 3, and 255 gives 255, each ending the rule
            // set when SIM_TEST is zero. Only sensor 0 reaches the temperature step.
            if (sensor.getValue() == 1.0) {
                tempMode.setValue(0.0);
                if (SIM_TEST == 0) {
                    break schedule;
                }
            }
            if (sensor.getValue() == 2) {
                tempMode.setValue(2);
                if (SIM_TEST == 0) {
                    break schedule;
                }
            }
            if (sensor.getValue() == 3) {
                tempMode.setValue(3);
                if (SIM_TEST == 0) {
                    break schedule;
                }
            }
            if (sensor.getValue() == 255.0) {
                tempMode.setValue(255.0);
                if (SIM_TEST == 0) {
                    break schedule;
                }
            }
            reading.setValue(BHoneywellUtil.getDValInvalid(comp, comp.getSlot(slotNames[3])));
            if (!BHoneywellUtil.isInvalid(reading.getValue())) {
                if (reading.getValue() < 0.0) {
                    reading.setValue(0.0);
                }
                if (reading.getValue() > 255.0) {
                    reading.setValue(255.0);
                }
            }
            // Temperature from slot slotNames[3], clamped to 0..255 when valid; an invalid value
            // gives 2 just below.
            temp.setValue(reading.getValue());
            boolean fValAsBoolean = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDValInvalid(comp,
                    comp.getSlot(slotNames[7]))), true);
            if (BHoneywellUtil.isInvalid(temp.getValue())) {
                tempMode.setValue(2);
                if (SIM_TEST == 0) {
                    break schedule;
                }
            }
            if (fValAsBoolean) {
                // Caps lower at upper so the band cannot invert; for example, lower 78 with upper
                // 75 becomes 75.
                if (lower.getValue() > upper.getValue()) {
                    lower.setValue(upper.getValue());
                }
                occupied:
                {
                    // Code 0.0 switches to 2 when temp drops below lower, and code 2 switches back
                    // to 0.0 when temp rises above upper. With lower 68 and upper 75: at 0.0, temp
                    // 67 gives 2; at 2, temp 76 gives 0.0; temp 70 changes neither.
                    if (tempMode.getValue() == 0.0) {
                        if (temp.getValue() < lower.getValue()) {
                            tempMode.setValue(2);
                        }
                        if (SIM_TEST == 0) {
                            break occupied;
                        }
                    }
                    if (tempMode.getValue() == 2 && temp.getValue() > upper.getValue()) {
                        tempMode.setValue(0.0);
                    }
                }
                // After hysteresis, any code other than 0.0 or 2 becomes 2.
                if (tempMode.getValue() != 0.0 && tempMode.getValue() != 2) {
                    tempMode.setValue(2);
                }
            }
        }

        // Code 0.0 publishes upper to slot slotNames[1]; every other code publishes lower. When
        // SIM_TEST is nonzero, lower overwrites upper.
        if (tempMode.getValue() == 0.0) {
            comp.set(slotNames[1], upper);
            if (SIM_TEST != 0) {
                comp.set(slotNames[1], lower);
            }
        } else {
            comp.set(slotNames[1], lower);
        }
        // Saved for the next call; modeArb matters only to the first rule set, which reuses it
        // when no changeover rule fires.
        this.TempModeLoopStatic_prevModeArb = modeArb.getValue();
        this.TempModeLoopStatic_prevTempMode = tempMode.getValue();
        // Written back to the slot that both rule sets read first, so the next call starts from
        // this code.
        comp.set(slotNames[9], tempMode);
    }

    /**
     * Loads a class by name and wraps ClassNotFoundException in NoClassDefFoundError with the same
     * message. A false flag returns the loaded class's component type instead of the class itself.
     */
    static Class loadClass(String s, boolean flag) {
        try {
            Class class1 = Class.forName(s);
            if (!flag)
                class1 = class1.getComponentType();
            return class1;
        } catch (ClassNotFoundException classnotfoundexception) {
            String message = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /**
     * Zeroes both history fields so the first execute call starts from modeArb 0.0 and tempMode
     * 0.0.
     */
    private final void resetPrevValues() {
        this.TempModeLoopStatic_prevModeArb = 0.0;
        this.TempModeLoopStatic_prevTempMode = 0.0;
    }

    public BSimulationTempMode() {
        resetPrevValues();
    }

    /**
     * Returns arrays of two or more characters unchanged. A one-character array has its lowest bit
     * flipped; for example, 'a' becomes '`'.
     */
    private static char[] stringToChars(String s) {
        char ac[] = s.toCharArray();
        int length;
        // an empty input never leaves this loop
        do {
            length = ac.length;
            if (length >= 2)
                return ac;
        } while (length == 0);
        ac[0] ^= 1;
        return ac;
    }

    /**
     * Rewrites the array in place, choosing the XOR key from the position modulo 5; for example,
     * index 6 uses the key for remainder 1, which is 80. The result is interned, so equal names
     * share one String instance.
     */
    private static String decodeString(char ac[]) {
        int j = 0;
        // XOR each character with a repeating five-value key
        do {
            char c = ac[j];
            int k;
            switch (j % 5) {
                case 0:
                    k = 25;
                    break;

                case 1:
                    k = 80;
                    break;

                case 2:
                    k = 113;
                    break;

                case 3:
                    k = 58;
                    break;

                default:
                    k = 1;
                    break;
            }
            ac[j] = (char) (c ^ k);
            j++;
        } while (j < ac.length);

        return (new String(ac)).intern();
    }
}
