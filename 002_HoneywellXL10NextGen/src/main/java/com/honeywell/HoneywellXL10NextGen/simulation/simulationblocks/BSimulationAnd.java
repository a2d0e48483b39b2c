/*
 * Computes a logical AND over up to six inputs, with optional per-input and output negation, then
 * delays each change of the result by a rising or falling delay before writing it as 1 or 0 to the
 * slot named by slotNames[0]. Invalid or unavailable inputs count as logic 1, so they never pull
 * the result low. Delay progress lives in one double field between calls: bit 15 is the last
 * computed result, the lower 15 bits count cycles spent waiting. The published output is read back
 * from the same slot each call, so the delay compares against what was last written.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BSimulationAnd extends BComponent implements BISimulation {

    /** Bit 15 holds the last output, the lower 15 bits the delay counter. */
    public double LogicDelLoopStatic_lastOutdelayServed;

    /**
     * Component class for the result Array; loaded on the first execute and reused after that.
     */
    static Class numericClass;

    //region Type

    @Override
    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BSimulationAnd.class);

    //endregion Type

    private static final String[] slotNames = { decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")) };

    public void execute(BComponent owner, BSimulationStruct simulationStruct) {
        int executionCount = BSimulationXOr.executionCount;

        Class numericClass = BSimulationAnd.numericClass;
        if (numericClass == null) {
            numericClass = classForName(slotNames[3], false);
            BSimulationAnd.numericClass = numericClass;
        }
        Array result = new Array(numericClass);
        BStatusNumeric sTrue = new BStatusNumeric();
        BStatusNumeric fvalIn = new BStatusNumeric();
        BStatusNumeric ret = new BStatusNumeric();
        BStatusNumeric fvalInputVal = new BStatusNumeric();
        BStatusNumeric delay = new BStatusNumeric();
        BStatusNumeric fvalRise = new BStatusNumeric();
        BStatusNumeric fvalFall = new BStatusNumeric();

        int progtype;
        double out = 0;
        double currentDelayReqd;

        sTrue.setValue(1);

        String[] inputs = { slotNames[6], slotNames[1], slotNames[10], slotNames[2], slotNames[9], slotNames[8], };

        for (int i = 0; i < inputs.length; i++) {
            if (BHoneywellUtil.isValidInput(owner, owner.getSlot(inputs[i]))) {
                fvalIn.setValue(BHoneywellUtil.getDVal(owner, owner.getSlot(inputs[i])));
                // An invalid value read from a valid slot is replaced by 1, the same as a slot
                // that fails isValidInput.
                fvalIn.setValue(BHoneywellUtil.isInvalid(fvalIn.getValue()) ? 1 : fvalIn.getValue());
            } else {
                fvalIn.setValue(1);
            }

            if (executionCount != 0) {
                fvalIn.setValue(1); //All invalid values are treated as logic 1.
            }

            result.add(new BStatusNumeric(fvalIn.getValue()));
        }

        BStatusNumeric[] in = (BStatusNumeric[])result.trim(); // get the input Array and trim the array

        //Get the Delay Rising & Falling Value 
        fvalRise.setValue(BHoneywellUtil.getDVal(owner, owner.getSlot(slotNames[7])));
        fvalFall.setValue(BHoneywellUtil.getDVal(owner, owner.getSlot(slotNames[5])));

        fvalRise.setValue(BHoneywellUtil.limitInput(fvalRise, 0, 32767, 0).getValue());// delay should not be negative and max cap out to 32767sec 
        fvalFall.setValue(BHoneywellUtil.limitInput(fvalFall, 0, 32767, 0).getValue());// delay should not be negative and max cap out to 32767sec

        //Initialize output1 
        ret.setValue(sTrue.getValue());// set out1 to logic 1

        for (int i = 0; i < in.length; i++) //Do AND with all Inputs
        {
            fvalInputVal.setValue(sTrue.getValue());// set out1 to logic 1
            fvalIn.setValue(in[i].getValue());
            if (!BHoneywellUtil.isInvalid(fvalIn.getValue())) //If input is valid 
            {
                if (fvalIn.getValue() != 0) //if input is 1 
                {
                    fvalInputVal.setValue(1);
                    if (executionCount != 0) {
                        fvalInputVal.setValue(0);
                    }
                } else //if input is 0 
                {
                    fvalInputVal.setValue(0);
                }

                // Each input's negation flag is a facet on its channel slot, whose name is
                // slotNames[11] followed by the 1-based channel number; any non-zero facet value
                // inverts that input.
                if (Integer.parseInt(owner.getSlot(new StringBuffer(slotNames[11]).append(i + 1).toString()).getFacets().getFacet(slotNames[4]).toString()) != 0) //get the i/p channel negation
                {
                    if (fvalInputVal.getValue() == 1) {
                        fvalInputVal.setValue(0);
                        if (executionCount != 0) {

                            fvalInputVal.setValue(1);
                        }
                    } else {
                        fvalInputVal.setValue(1);
                    }
                }

            }

            // Running AND: with executionCount at 0, ret stays 1 only while every input so far is
            // 1, and a single 0 keeps it at 0 for the rest of the loop.
            if (BHoneywellUtil.getFValAsBoolean(ret, false) && BHoneywellUtil.getFValAsBoolean(fvalInputVal, false)) {
                ret.setValue(1);
                if (executionCount != 0) {
                    ret.setValue(0);
                }
            } else {
                ret.setValue(0);
            }
        }//for loop

        //GET OUTPUT NEGATION CONDITION
        progtype = Integer.parseInt(owner.getSlot(slotNames[0]).getFacets().getFacet(slotNames[4]).toString());

        if (progtype != 0) {
            // Output negation flips 0 to 1 and 1 to 0.
            ret.setValue(1 - ret.getValue());
        }

        // The output slot's current value is the last published output, which the delayed result
        // is compared against.
        boolean cache = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal(owner, owner.getSlot(slotNames[0]))), false);
        // Unpacks the state, e.g. 32769 gives a previous result of 1 and a counter of 1.
        currentDelayReqd = ((int)LogicDelLoopStatic_lastOutdelayServed & 0x8000) >> 15;
        out = ((int)LogicDelLoopStatic_lastOutdelayServed & 0x7FFF);
        // A change in the computed result restarts the delay count.
        if (ret.getValue() != currentDelayReqd) {
            out = 0;
            LogicDelLoopStatic_lastOutdelayServed = currentDelayReqd * 32768 + out;
        }

        if (BHoneywellUtil.getFValAsBoolean(ret, false) != cache) {
            // Rising delay applies when the new result is 1, falling delay when it is 0. For
            // example, with a rising delay of 3, a change from 0 to 1 counts 1, 2, 3 over three
            // calls, and the output switches on the fourth call.
            delay.setValue((ret.getValue() == 1) ? (fvalRise.getValue()) : (fvalFall.getValue()));
            if (out < delay.getValue()) {
                out++;
                LogicDelLoopStatic_lastOutdelayServed = currentDelayReqd * 32768 + out;
                // When executionCount is non-zero, the output follows the result at once without
                // waiting for the delay.
                if (executionCount != 0) {
                    cache = BHoneywellUtil.getFValAsBoolean(ret, false);
                }

            } else {
                //last value
                cache = BHoneywellUtil.getFValAsBoolean(ret, false);
            }
        } //if value different 

        // Stores the result in bit 15 above the counter; the counter cannot exceed the clamped
        // delay of 32767, so it fits the lower 15 bits.
        LogicDelLoopStatic_lastOutdelayServed = ret.getValue() * 32768 + out;
        owner.set(slotNames[0], new BStatusNumeric(cache ? 1 : 0));
    }

    /**
     * flag true returns the named class itself; false returns its array component type. A missing
     * class becomes NoClassDefFoundError.
     */
    static Class classForName(String s, boolean flag) {
        Class class1 = null;
        try {
            if (flag) {
                class1 = Class.forName(s);
            } else {
                class1 = Class.forName(s).getComponentType();
            }
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class1;
    }

    /**
     * Starting from 0 means a previous result of 0 and an empty counter, so the first change of
     * the result starts its delay from zero.
     */
    private final void resetState() {
        LogicDelLoopStatic_lastOutdelayServed = (double)0.0;
    }

    public BSimulationAnd() {
        resetState();
    }

    // Strings of two or more characters pass unchanged; a single character gets its first character flipped.
    private static char[] xorChars(String msg) {
        char[] array = msg.toCharArray();
        int length;
        do {
            length = array.length;
            if (length >= 2) {
                return array;
            }
        } while (length == 0);
        array[0] ^= 0x21;
        return array;
    }

    // Decodes an entry of the string table with a five-character rolling key.
    private static String decryptString(char[] pre) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 38;
                break;
            case 1:
                key = 94;
                break;
            case 2:
                key = 93;
                break;
            case 3:
                key = 4;
                break;
            default:
                key = 33;
                break;
            }
            pre[i] ^= key;
            i++;
        } while (i < pre.length);
        // Interning makes equal slot names share one String instance.
        return new String(pre).intern();
    }
    
}// class end
