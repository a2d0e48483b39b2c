/*
 * Evaluates a six-input OR block with per-input inversion, optional output inversion and an on/off
 * delay, reading inputs, limits and facets from slots of the component passed to execute and
 * writing 1 or 0 back to its output slot. Each execute call folds the six inputs into one value,
 * then compares it with the output already in the slot; a change is passed through only once a
 * per-direction delay count has been served. The delay count and the last computed value persist
 * between calls in LogicDelLoopStatic_lastOutdelayServed, so the same instance must be executed
 * each cycle. When BSimulationXOr.executionCount is nonzero, the shared BUtilityClass.flag is
 * toggled, the OR result before output inversion stays 0 and a pending change skips its delay.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BSimulationOr extends BComponent implements BISimulation
{
    /**
     * Holds the slot names, facet keys and trace-message prefixes that execute looks up by index;
     * each entry is built once, at class initialisation, by xorChars followed by decodeString.
     */
    private static final String[] encodedStrings = {
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))
    };
    public static final Type TYPE;
    int state;
    /**
     * Packed delay state kept between execute calls and 0 after construction; it holds 32768 *
     * stored output + count, so 32771 means a stored output of 1 with 3 delay steps served.
     */
    public double LogicDelLoopStatic_lastOutdelayServed;
    // Cached class objects, loaded on first use
    static Class typeClass;
    static Class numericClass;

    static
    {
        if(typeClass == null)
            typeClass = loadClass(decodeString(xorChars("")), false);
        TYPE = Sys.loadType(typeClass);
    }

    public Type getType()
    {
        return TYPE;
    }

    public void execute(BComponent op, BSimulationStruct struct)
    {
        int j = 0;
        // A nonzero count taken from BSimulationXOr keeps the combined OR result at 0 and lets a
        // pending output change through without waiting for its delay.
        int execution_count = BSimulationXOr.executionCount;
        BStatusNumeric inTemp = null;
        if(numericClass == null)
            numericClass = loadClass(encodedStrings[13], false);
        // The cast after trim() below relies on this element class, so the trimmed array can be
        // treated as BStatusNumeric[].
        Array arr_obj = new Array(numericClass);
        BStatusNumeric StageLim_Lo0 = new BStatusNumeric();
        BStatusNumeric StageLim_Hi0 = new BStatusNumeric();
        BStatusNumeric LogicDelLoop_savedOuput = new BStatusNumeric();
        BStatusNumeric outTemp = new BStatusNumeric();
        BStatusNumeric inVal = new BStatusNumeric();
        BStatusNumeric outVal = new BStatusNumeric();
        BStatusNumeric tempVal1 = new BStatusNumeric();
        outTemp.setValue(0.0D);
        // Inputs are added in the order the loop reads them, index 0 to 5; the facet slot for
        // input j uses the suffix j + 1.
        arr_obj.add(new BStatusNumeric(BHoneywellUtil.getDVal(op, op.getSlot(encodedStrings[9]))));
        arr_obj.add(new BStatusNumeric(BHoneywellUtil.getDVal(op, op.getSlot(encodedStrings[17]))));
        arr_obj.add(new BStatusNumeric(BHoneywellUtil.getDVal(op, op.getSlot(encodedStrings[15]))));
        arr_obj.add(new BStatusNumeric(BHoneywellUtil.getDVal(op, op.getSlot(encodedStrings[26]))));
        arr_obj.add(new BStatusNumeric(BHoneywellUtil.getDVal(op, op.getSlot(encodedStrings[23]))));
        arr_obj.add(new BStatusNumeric(BHoneywellUtil.getDVal(op, op.getSlot(encodedStrings[29]))));
        BStatusNumeric InputFB[] = (BStatusNumeric[])arr_obj.trim();
        StageLim_Lo0.setValue(BHoneywellUtil.getDVal(op, op.getSlot(encodedStrings[19])));
        StageLim_Hi0.setValue(BHoneywellUtil.getDVal(op, op.getSlot(encodedStrings[21])));
        // Both delay limits go through limitInput with bounds 0 and 32767, the largest count that
        // fits the 15 low bits of the packed delay state.
        StageLim_Lo0.setValue(BHoneywellUtil.limitInput(StageLim_Lo0, 0.0D, 32767D, 0.0D).getValue());
        StageLim_Hi0.setValue(BHoneywellUtil.limitInput(StageLim_Hi0, 0.0D, 32767D, 0.0D).getValue());
        outVal.setValue(outTemp.getValue());
        boolean flag1;
        if(execution_count != 0)
        {
            // This static flag is shared by every instance and flips once per call while
            // executionCount is nonzero.
            BUtilityClass.flag = !BUtilityClass.flag;
            flag1 = false;
        } else
        {
            flag1 = true;
        }
        do
        {
            // Finishing branch, taken on the seventh pass after inputs 0 to 5 have been ORed; j
            // starts at 0, so the first pass never lands here whatever flag1 starts as, and every
            // path through the branch returns.
            if(flag1 && j >= 6)
            {
                // The output inversion setting is parsed from a facet on the output slot;
                // Integer.parseInt throws NumberFormatException if the facet text is not an
                // integer.
                int inverted = Integer.parseInt(op.getSlot(encodedStrings[16]).getFacets().getFacet(encodedStrings[12]).toString());
                if(inverted != 0.0D)
                {
                    outVal.setValue(1.0D - outVal.getValue());
                }
                // outputValue starts as the value now held in the output slot and is replaced only
                // when the delay has been served.
                boolean outputValue = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal(op, op.getSlot(encodedStrings[16]))), false);
                // Bit 15 holds the saved output, the low 15 bits the delay count
                double savedOutputTemp = ((int)LogicDelLoopStatic_lastOutdelayServed & 0x8000) >> 15;
                BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[25]).append(savedOutputTemp).toString());
                // Example: a stored 32771 gives savedOutputTemp 1 and savedDel 3.
                double savedDel = (int)LogicDelLoopStatic_lastOutdelayServed & 0x7fff;
                BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[27]).append(savedDel).toString());
                BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[4]).append(outVal.getValue()).toString());
                BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[22]).append(savedOutputTemp).toString());
                BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[5]).append(LogicDelLoopStatic_lastOutdelayServed).toString());
                // If the newly computed value differs from the one saved in the packed state, the
                // delay count restarts from 0; the old saved-output bit is kept here and replaced
                // after label0.
                if(outVal.getValue() != savedOutputTemp)
                {
                    savedDel = 0.0D;
                    LogicDelLoopStatic_lastOutdelayServed = 32768D * savedOutputTemp + savedDel;
                    BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[20]).append(LogicDelLoopStatic_lastOutdelayServed).toString());
                }
                BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[4]).append(BHoneywellUtil.getFValAsBoolean(outVal, false)).toString());
                BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[6]).append(outputValue).toString());
label0:
                {
                    // Only a difference between the computed value and the slot's current output
                    // starts or continues the delay.
                    if(BHoneywellUtil.getFValAsBoolean(outVal, false) != outputValue)
                    {
                        BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[24]).append(LogicDelLoop_savedOuput).toString());
                        // A change to 1 waits StageLim_Lo0 steps, a change to 0 waits StageLim_Hi0
                        // steps.
                        LogicDelLoop_savedOuput.setValue(outVal.getValue() == 1.0D ? StageLim_Lo0.getValue() : StageLim_Hi0.getValue());
                        BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[14]).append(LogicDelLoop_savedOuput).toString());
                        // Trace with limit 3, output slot at 0 and inputs turning true: calls one
                        // to three raise savedDel to 1, 2 and 3 and keep the old output; on the
                        // fourth call 3 < 3 fails and the output switches. A limit of 0 switches
                        // on the same call.
                        if(savedDel < LogicDelLoop_savedOuput.getValue())
                        {
                            savedDel++;
                            LogicDelLoopStatic_lastOutdelayServed = 32768D * savedOutputTemp + savedDel;
                            BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[8]).append(savedDel).toString());
                            BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[1]).append(LogicDelLoopStatic_lastOutdelayServed).toString());
                            // With executionCount nonzero the count is still raised, but the
                            // change is passed through on this call.
                            if(execution_count == 0)
                                break label0;
                        }
                        BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[11]).append(outputValue).toString());
                        outputValue = BHoneywellUtil.getFValAsBoolean(outVal, false);
                        BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[3]).append(outputValue).toString());
                    }
                }
                // Stores the new computed value in bit 15 with the current count, so the next call
                // compares against this value.
                LogicDelLoopStatic_lastOutdelayServed = 32768D * outVal.getValue() + savedDel;
                BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[7]).append(LogicDelLoopStatic_lastOutdelayServed).toString());
                // Writes 1.0 or 0.0 as a new BStatusNumeric to the output slot.
                op.set(encodedStrings[16], new BStatusNumeric(outputValue ? 1.0D : 0.0D));
                return;
            }
            flag1 = false;
            // An invalid input leaves tempVal1 at outTemp's 0, so it counts as false and skips its
            // inversion.
            tempVal1.setValue(outTemp.getValue());
            inVal.setValue(InputFB[j].getValue());
            if(!BHoneywellUtil.isInvalid(inVal.getValue()))
            {
                if(inVal.getValue() != 0.0D)
                {
                    tempVal1.setValue(1.0D);
                    if(execution_count != 0)
                        tempVal1.setValue(0.0D);
                } else
                {
                    tempVal1.setValue(0.0D);
                }
                // Input j's inversion setting comes from a facet on the slot named by a fixed
                // prefix plus j + 1; any nonzero value inverts, and a non-integer facet makes
                // parseInt throw.
                int inputFlag = Integer.parseInt(op.getSlot((new StringBuffer()).append(encodedStrings[28]).append(j + 1).toString()).getFacets().getFacet(encodedStrings[12]).toString());
                BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[18]).append(j + 1).append(encodedStrings[2]).append(inputFlag).toString());
                BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[10]).append(inputFlag & 1 << j).toString());
                if(inputFlag != 0)
                {
                    if(tempVal1.getValue() == 1.0D)
                    {
                        tempVal1.setValue(0.0D);
                        if(execution_count != 0)
                            tempVal1.setValue(1.0D);
                    } else
                    {
                        tempVal1.setValue(1.0D);
                    }
                }
            }
            // ORs this input into the running result in outVal; with executionCount at 0, once the
            // result is 1 it stays 1 for the remaining inputs.
            if(BHoneywellUtil.getFValAsBoolean(outVal, false) || BHoneywellUtil.getFValAsBoolean(tempVal1, false))
            {
                outVal.setValue(1.0D);
                if(execution_count != 0)
                    outVal.setValue(0.0D);
            } else
            {
                outVal.setValue(0.0D);
            }
            BUtilityClass.LOG.trace((new StringBuffer()).append(encodedStrings[0]).append(outVal.getValue()).toString());
            j++;
            flag1 = true;
        } while(true);
    }

    /**
     * A new instance starts with zero delay state.
     */
    public BSimulationOr()
    {
        resetState();
    }

    /**
     * Loads the named class and, with flag false, returns its component type, which
     * Class.getComponentType gives as null unless the name denotes an array class; a missing class
     * becomes NoClassDefFoundError, so a failure in the static initialiser aborts class
     * initialisation.
     */
    static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class class1 = Class.forName(s);
            if(!flag)
                class1 = class1.getComponentType();
            return class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    private final void resetState()
    {
        state = 0;
        LogicDelLoopStatic_lastOutdelayServed = 0.0D;
    }

    // First decoding step: a single-character string gets its character masked
    private static char[] xorChars(String s)
    {
        char ac[] = s.toCharArray();
        // Strings of any length other than one are returned unchanged as a new char array.
        if(ac.length == 1)
        {
            char c = '+';
            ac[0] ^= c;
        }
        return ac;
    }

    // Second decoding step: every character is masked with a repeating key
    private static String decodeString(char ac[])
    {
        char key[] = {
            'N', ' ', 'S', '\034', '+'
        };
        // Character i is XORed with key[i % 5], so the key repeats every five characters.
        for(int i = 0; i < ac.length; i++)
            ac[i] ^= key[i % key.length];

        // Interned so equal decoded strings share one instance.
        return (new String(ac)).intern();
    }

}
