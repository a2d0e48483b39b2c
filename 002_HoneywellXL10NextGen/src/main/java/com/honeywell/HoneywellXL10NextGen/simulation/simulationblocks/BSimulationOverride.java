/*
 * Implements a priority selector: execute scans eight input slots in a fixed priority order and
 * copies the first valid value to the output slot. Validity is judged by BHoneywellUtil.isInvalid
 * on the value from getDValInvalid, and if all eight are invalid the output slot keeps its
 * previous value.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationOverride extends BComponent implements BISimulation
{
    private static final String[] encodedStrings = {
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))
    };
    public static final Type TYPE;
    // Cached class object, loaded on first use
    static Class typeClass;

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
        boolean done = false;
        BStatusNumeric inVal = new BStatusNumeric();
        BStatusNumeric outVal = null;
        // Priority order of the input slots; an earlier entry wins over every later one, and this
        // order differs from the index order in encodedStrings.
        String disp[] = {
            encodedStrings[8], encodedStrings[4], encodedStrings[6], encodedStrings[3], encodedStrings[1], encodedStrings[2], encodedStrings[0], encodedStrings[7]
        };
        // done stops the scan at the first valid input, so at most one set happens per call.
        for(int index = 0; index < 8 && !done; index++)
        {
            inVal.setValue(BHoneywellUtil.getDValInvalid(op, op.getSlot(disp[index])));
            if(!BHoneywellUtil.isInvalid(inVal.getValue()))
            {
                op.set(encodedStrings[5], inVal);
                done = true;
            }
        }

    }

    /**
     * Loads the named class and, with flag false, returns its component type; a missing class is
     * rethrown as NoClassDefFoundError, which aborts the static initialiser.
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

    // First decoding step: a single-character string gets its character masked
    private static char[] xorChars(String s)
    {
        char ac[] = s.toCharArray();
        // Strings of any length other than one are returned unchanged as a new char array.
        if(ac.length == 1)
        {
            char c = ',';
            ac[0] ^= c;
        }
        return ac;
    }

    // Second decoding step: every character is masked with a repeating key
    private static String decodeString(char ac[])
    {
        char key[] = {
            '>', 'd', '\n', 'V', ','
        };
        // Character i is XORed with key[i % 5], so the key repeats every five characters, and the
        // result is interned.
        for(int i = 0; i < ac.length; i++)
            ac[i] ^= key[i % key.length];

        return (new String(ac)).intern();
    }

}
