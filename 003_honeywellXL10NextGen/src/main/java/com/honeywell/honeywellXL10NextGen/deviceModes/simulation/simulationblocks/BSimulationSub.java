/*
 * Computes minuend minus subtrahend for a component that must be a BMath, passes the result
 * through its applyTailOperation and writes it back to the component. Invalid inputs are handled
 * by one of two rules. When isI3Selected is true, an invalid input counts as zero, and only two
 * invalid inputs give FL_INVALID. Otherwise any invalid input gives FL_INVALID.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BMath;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Subtractor block execute logic
 */
public class BSimulationSub extends BComponent implements BISimulation
{
    public static final Type TYPE;

    static Class classRef;

    /**
     * Index 0 is the minuend slot and 1 the subtrahend slot; 2 and 3 prefix the trace messages.
     */
    private static final String[] strings = {
            BSimulationSub.decodeString(BSimulationSub.decodeChars("")),//0
            BSimulationSub.decodeString(BSimulationSub.decodeChars("")),//1
            BSimulationSub.decodeString(BSimulationSub.decodeChars("")),//2
            BSimulationSub.decodeString(BSimulationSub.decodeChars("")) //3
    };

    static
    {
        Class loaded = classRef;
        if (loaded == null)
        {
            loaded = loadClass(BSimulationSub.decodeString(BSimulationSub.decodeChars("")), false);
            classRef = loaded;
        }
        TYPE = Sys.loadType(loaded);
    }

    public Type getType()
    {
        return TYPE;
    }

    /**
     * Works on new locals on every call and keeps no state between calls.
     */
    public void execute(BComponent component, BSimulationStruct simulationStruct)
    {
        final int branchFlag = BSimulationXOr.branchFlag;

        BStatusNumeric minuend = new BStatusNumeric();
        BStatusNumeric subtrahend = new BStatusNumeric();
        BStatusNumeric result = new BStatusNumeric();
        try
        {
            minuend.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[0])));
            subtrahend.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[1])));
        }
        catch(Exception ex)
        {
            // The exception is printed and the subtraction goes on with the values read so far.
            ex.printStackTrace();
        }
        
        if (BHoneywellUtil.isI3Selected(component))
        {
            int inv = 0;
            // inv counts how many inputs were invalid before they were replaced with zero.
            if(BHoneywellUtil.isInvalid(minuend.getValue())) { minuend.setValue(0.0); ++inv; }
            if(BHoneywellUtil.isInvalid(subtrahend.getValue())) { subtrahend.setValue(0.0); ++inv; }
            final boolean bothInputInvalid = (inv == 2);
           
            outside1 : 
            {
                // With both inputs invalid the result is FL_INVALID, and with branchFlag zero the
                // subtraction is skipped.
                if (bothInputInvalid)
                {            
                    result.setValue(BHoneywellUtil.FL_INVALID);                        
                    BUtilityClass.LOG.trace(strings[3] + result);
                    if (branchFlag == 0) break outside1;
                }
                // A single invalid input counts as zero: an invalid minuend with subtrahend 4
                // gives 0 - 4 = -4.
                result.setValue(minuend.getValue() - subtrahend.getValue());
                BUtilityClass.LOG.trace(strings[2] + result);
            }
            
            if (branchFlag == 0)
            {
                ((BMath)component).applyTailOperation(result);
                // Cast and write happen before the return, so this rule never reaches the check
                // below when branchFlag is zero.
                component.set("", result);
                return;
            }
        }
        // Outside that rule, one invalid input makes the whole result FL_INVALID.
        if ( ( BHoneywellUtil.isInvalid(minuend.getValue()) ) || (  BHoneywellUtil.isInvalid(subtrahend.getValue()) ) )
        {
            
            result.setValue(BHoneywellUtil.FL_INVALID);                        
            if (branchFlag != 0)
            {
                result.setValue(minuend.getValue() - subtrahend.getValue());                
            }
        }
        else
        {
            // Both inputs are valid: for example, 10 - 4 gives 6.
            result.setValue(minuend.getValue() - subtrahend.getValue());
        }
        ((BMath)component).applyTailOperation(result);
        component.set("", result);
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

    /**
     * An array of two or more chars is returned unchanged; a one-char array has its char XORed
     * with 83.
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
        chars[0] ^= 83;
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
                    key = 122;
                    break;
                case 1:
                    key = 27;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        while (index < chars.length);

        return new String(chars).intern();
    }
}
