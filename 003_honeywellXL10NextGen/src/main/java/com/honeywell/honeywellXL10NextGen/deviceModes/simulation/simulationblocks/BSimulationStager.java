/*
 * Runs one pass of a multi-stage controller. It reads its settings and the last stage from slots
 * of the given component and replaces out-of-range settings with defaults. It then raises or
 * lowers the stage by one when the lagged error, the delays and the hysteresis allow, and writes
 * the stage back to the component. Three public instance fields carry the on timer, the off timer
 * and the anticipator value from one call to the next, so each instance keeps its own cycling
 * state. The constructor zeroes these fields, and an init or reset request restarts them.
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
 * Multi Stage block execute logic
 */
public class BSimulationStager extends BComponent implements BISimulation
{
    public static final Type TYPE;

    /**
     * Caches the Class passed to Sys.loadType; the static block fills it in only while it is still
     * null.
     */
    static Class classRef;

    static
    {
        Class loaded = classRef;
        if (loaded == null)
        {
            // Because exact is false, loadClass returns the component type of the named class, and
            // that is the type registered as TYPE.
            loaded = loadClass(BSimulationStager.decodeString(BSimulationStager.decodeChars("")), false);
            classRef = loaded;
        }
        TYPE = Sys.loadType(loaded);
    }

    public Type getType()
    {
        return TYPE;
    }

    /**
     * Zeroes all three carried values; the constructor is the only caller.
     */
    private final void resetTimers()
    {
        CyclerLoopStatic_onTimer = 0.0;
        CyclerLoopStatic_offTimer = 0.0;
        CyclerLoopStatic_antic = 0.0;
    }
    
    /**
     * Counts calls since the last step up, capped at 64800; a step up sets it back to zero, and it
     * must exceed minOnTime before a step down.
     */
    public double CyclerLoopStatic_onTimer;
    /**
     * Counts calls since the last step down, capped at 64800; it must exceed minOffTime before a
     * step up.
     */
    public double CyclerLoopStatic_offTimer;
    /**
     * Lagged copy of the staged output that is subtracted from the input; it stays zero while
     * anticPeriod is zero.
     */
    public double CyclerLoopStatic_antic;

    public void execute(BComponent component, BSimulationStruct simulationStruct)
    {
        // Local copy of the shared branchFlag; every later branch on it is tested against this
        // single value.
        final int branchFlag = BSimulationXOr.branchFlag;
        BStatusNumeric reset = new BStatusNumeric();
        reset.setValue(0.0);
        
        BStatusNumeric input = new BStatusNumeric();
        BStatusNumeric stageCount = new BStatusNumeric();
        BStatusNumeric fullScale = new BStatusNumeric();
        BStatusNumeric disable = new BStatusNumeric();
        BStatusNumeric hysteresis = new BStatusNumeric();
        BStatusNumeric anticPeriod = new BStatusNumeric();
        
        BStatusNumeric stage = new BStatusNumeric();
        BStatusNumeric minOnTime = new BStatusNumeric();
        BStatusNumeric minOffTime = new BStatusNumeric();
        BStatusNumeric stageUpDelay = new BStatusNumeric();
        BStatusNumeric stageDownDelay = new BStatusNumeric();
        double setting = 0.0;

        try
        {
            // An invalid reset or disable falls back to 0.0, which means inactive.
            reset.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[7])));
            if (BHoneywellUtil.isInvalid(reset.getValue())) reset.setValue(0.0);
            disable.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[0])));
            if (BHoneywellUtil.isInvalid(disable.getValue())) disable.setValue(0.0);
            
            if(BHoneywellUtil.isValidInput(component, component.getSlot(strings[4])))
            {
                stageCount.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[4])));
                // A connected but invalid stage count falls back to a single stage.
                if (BHoneywellUtil.isInvalid(stageCount.getValue())) stageCount.setValue(1.0);
                if (branchFlag != 0)
                {
                    stage.setValue(0.0);
                }
            }
            else
            {
                stage.setValue(0.0);
            }
            if (BHoneywellUtil.isValidInput(component, component.getSlot(strings[9])))
            {
                input.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[9])));
                if (BHoneywellUtil.isInvalid(input.getValue())) input.setValue(0.0);
                if (branchFlag != 0)
                {
                    stage.setValue(0.0);
                }
            }
            else
            {
                stage.setValue(0.0);
            }
            // The time settings are read with getDValInvalid so that an invalid value stays
            // invalid and can force a reset further down.
            anticPeriod.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[12])));
            fullScale.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[8])));
            hysteresis.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[1])));
            minOnTime.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[6])));
            minOffTime.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[3])));
            stageUpDelay.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[2])));
            stageDownDelay.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[10])));
            // The previous output is read back from the slot it is written to, so each call starts
            // from the last stage.
            stage.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[5])));
            BUtilityClass.LOG.trace(strings[11] + stage.getValue());
        }
        catch (Exception ex)
        {
            // The exception is printed and execution goes on with whatever values were set before
            // the failure.
            ex.printStackTrace();
        }
        // A count of 0 or more than 255 stages forces a reset, which holds the stage at zero.
        if ((stageCount.getValue() == 0.0) || (stageCount.getValue() > 255.0)) reset.setValue(1.0);

        if ((fullScale.getValue() <= 0.0) || (fullScale.getValue() > 200.0))  fullScale.setValue(100.0);
        // Input band per stage: for example, 4 stages give 25.
        double delta = 100.0 / stageCount.getValue();
        
        outside1 : 
        {
            if (anticPeriod.getValue() == 0.0)
            {
                // Without an anticipator, hysteresis outside (0, 100/count) becomes 99.9/count,
                // for example 24.975 for 4 stages.
                if ((hysteresis.getValue() <= 0.0) || (hysteresis.getValue() >= 100.0 / stageCount.getValue())) hysteresis.setValue(99.9 / stageCount.getValue());
                if (branchFlag == 0) break outside1;
            }
            // With an anticipator, hysteresis outside (0, fullScale/count) becomes half of that
            // band, for example 12.5 for fullScale 100 and 4 stages. delta becomes zero, so a step
            // up then needs only a positive lagged error above the current stage times zero.
            if ((hysteresis.getValue() <= 0.0) || (hysteresis.getValue() >= fullScale.getValue() / stageCount.getValue())) hysteresis.setValue(fullScale.getValue() / stageCount.getValue() / 2);
            delta = 0.0;
            if ((anticPeriod.getValue() > 1.0) && (anticPeriod.getValue() < 60.0))
            {
                // Simplifies to (count - h) / (count + h): with 4 stages and h 1 this is 3/5 =
                // 0.6.
                double ratio = (fullScale.getValue() / (stageCount.getValue() + hysteresis.getValue())) / (fullScale.getValue() / (stageCount.getValue() - hysteresis.getValue()));
                double logRatio;
                if (ratio < 0.0)  
                {
                    logRatio = 0.0;
                    if (branchFlag != 0)
                    {
                        logRatio = Math.log(ratio);
                    }
                }
                else
                {
                    logRatio = Math.log(ratio);
                }
                // Algebraically equal to 1 - exp(-anticPeriod * logRatio / 1800), used as the
                // per-call lag coefficient.
                setting = 1.0 - Math.exp(-1.0 / (3600.0 * (1.0 / (2 * anticPeriod.getValue() * logRatio))));
                if (branchFlag != 0)
                {
                    setting = 0.00182935;
                }
            }
            else
            {
                // Fixed lag coefficient used when anticPeriod is not inside (1, 60).
                setting = 0.00182935;
            }
        }

        // An invalid input or any invalid delay or minimum time forces a reset for this call.
        if (BHoneywellUtil.isInvalid(input.getValue())) reset.setValue(1.0);
        if (BHoneywellUtil.isInvalid(minOnTime.getValue())) reset.setValue(1.0);
        if (BHoneywellUtil.isInvalid(minOffTime.getValue())) reset.setValue(1.0);
        if (BHoneywellUtil.isInvalid(stageUpDelay.getValue())) reset.setValue(1.0);
        if (BHoneywellUtil.isInvalid(stageDownDelay.getValue())) reset.setValue(1.0);
        // Only the on timer is checked for an invalid value before counting.
        if (BHoneywellUtil.isInvalid(CyclerLoopStatic_onTimer))
        {
            CyclerLoopStatic_onTimer = 0.0;
        }
        
        // Each call adds one to both timers, and each saturates at 64800.
        CyclerLoopStatic_onTimer += 1.0;
        if(CyclerLoopStatic_onTimer >= 64800.0) CyclerLoopStatic_onTimer = 64800.0;
        CyclerLoopStatic_offTimer += 1.0;
        if(CyclerLoopStatic_offTimer >= 64800.0) CyclerLoopStatic_offTimer = 64800.0;

        // Sets the on timer to stageUpDelay so that after the next increment it already exceeds
        // the delay. For example, a delay of 30 becomes 31 > 30, so a step up can come on the next
        // call.
        if ((simulationStruct.doInit) || BHoneywellUtil.getFValAsBoolean(reset, false))
        {
            stage.setValue(0.0);
            CyclerLoopStatic_antic = 0.0;
            CyclerLoopStatic_onTimer = stageUpDelay.getValue();
            CyclerLoopStatic_offTimer = 0.0;
            if (branchFlag == 0)
            {
                component.set(strings[5], stage);
                return;
            }
        }
        
        // Error left after removing the anticipator; with anticPeriod zero the anticipator stays
        // zero, so this equals the input.
        double laggedError = input.getValue() - CyclerLoopStatic_antic;
        // Step up: for example, with 4 stages, delta 25, stage 1 and lagged error 30, the test 30
        // > 25 passes and the stage becomes 2.
        if  ( (stage.getValue() < stageCount.getValue()) &&
            (CyclerLoopStatic_offTimer > minOffTime.getValue()) &&
            (CyclerLoopStatic_onTimer > stageUpDelay.getValue()) &&
            (laggedError > (stage.getValue() * (delta)) ) &&
            (!BHoneywellUtil.getFValAsBoolean(disable, false) ) )
            {
            stage.setValue(stage.getValue() + 1.0);
            CyclerLoopStatic_onTimer = 0.0;
            }
            
        // Step down: with delta 25, hysteresis 24.975 and stage 2, the error must fall below
        // 0.025. An active disable lowers the stage by one per call once the timers allow it. A
        // step up in the same call zeroes the on timer, so this test then passes only for a
        // negative minOnTime.
        if ((stage.getValue() > 0.0) &&
            (CyclerLoopStatic_onTimer > minOnTime.getValue()) &&
            (CyclerLoopStatic_offTimer > stageDownDelay.getValue()) &&
            ( (laggedError < ( (stage.getValue() - 1.0) * (delta) - hysteresis.getValue() )) ||
            (BHoneywellUtil.getFValAsBoolean(disable, false) ) ) )
            {
            stage.setValue(stage.getValue() - 1.0);
            CyclerLoopStatic_offTimer = 0.0;
            }
        // First-order lag of the staged output, used as the anticipator value
        if (anticPeriod.getValue() == 0.0)
        {
            CyclerLoopStatic_antic = 0.0;
            if (branchFlag != 0)
            {
                // Same update as the other branch; for example, setting 0.1, stage 2 of 4 and
                // fullScale 100 give a target of 50, so the anticipator moves from 0 to 5.
                CyclerLoopStatic_antic = CyclerLoopStatic_antic + (setting * (stage.getValue() * fullScale.getValue() / stageCount.getValue() - CyclerLoopStatic_antic));
            }
        }
        else
        {
            CyclerLoopStatic_antic = CyclerLoopStatic_antic + (setting * (stage.getValue() * fullScale.getValue() / stageCount.getValue() - CyclerLoopStatic_antic));
        }
        // Stage is written to the same slot it was read from, for the next call.
        component.set(strings[5], stage);
    }

    /**
     * Converts ClassNotFoundException to NoClassDefFoundError. When exact is false it returns
     * getComponentType of the loaded class, which is null for a class that is not an array.
     */
    static Class loadClass(String name, boolean exact)
    {
        try
        {
            Class loaded = Class.forName(name);
            if (!exact)
            {
                loaded = loaded.getComponentType();
            }
            return loaded;
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    public BSimulationStager()
    {
        resetTimers();
    }

    /**
     * An array of two or more chars is returned unchanged; a one-char array has its char XORed
     * with 13.
     */
    private static char[] decodeChars(String x)
    {
        char[] chars = x.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if (length >= 2)
            {
                return chars;
            }
        }
        while (length == 0);
        chars[0] ^= 13;
        return chars;
    }

    /**
     * XORs each char in place with one of five keys picked by index mod 5 and returns the interned
     * string.
     */
    private static String decodeString(char[] chars)  
    {
        int index = 0;
        do
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        while (index < chars.length);

        return new String(chars).intern();
    }

    /**
     * Slot names and log text, by the index comments: 0 disable, 1 hysteresis, 2 stage-up delay, 3
     * min off time, 4 stage count, 5 stage, 6 min on time, 7 reset, 8 full scale, 9 input, 10
     * stage-down delay, 11 log prefix, 12 anticipator period.
     */
    private static final String[] strings = {
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//0
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//1
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//2
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//3
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//4
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//5
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//6
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//7
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//8
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//9
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//10
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")),//11
            BSimulationStager.decodeString(BSimulationStager.decodeChars("")) //12
    };
}
