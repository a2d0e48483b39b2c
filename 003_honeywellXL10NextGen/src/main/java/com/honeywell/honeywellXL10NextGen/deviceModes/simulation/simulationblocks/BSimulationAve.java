/*
 * Averages eight numeric input slots of the component passed to execute and writes the result, or
 * the invalid marker, to one output slot. Slot names are built once in the static initializer
 * through xorChars and decodeString, and the same pair yields the class name that the later static
 * block hands to Sys.loadType. execute keeps no state between calls: it classifies each input with
 * BHoneywellUtil checks, sums the accepted ones and divides by their count.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationAve extends BComponent implements BISimulation {

	/**
	 * Entries 0 to 6 and 8 name the input slots read by execute; index 7 names the output slot it
	 * writes.
	 */
	private static final String[] slotNames = new String[9];
	static {
		int index = 0;
		slotNames[index++] = decodeString(xorChars(""));
		slotNames[index++] = decodeString(xorChars(""));
		slotNames[index++] = decodeString(xorChars(""));
		slotNames[index++] = decodeString(xorChars(""));
		slotNames[index++] = decodeString(xorChars(""));
		slotNames[index++] = decodeString(xorChars(""));
		slotNames[index++] = decodeString(xorChars(""));
		slotNames[index++] = decodeString(xorChars(""));
		slotNames[index++] = decodeString(xorChars(""));
	}

	public void execute(BComponent secComp, BSimulationStruct st) {

		boolean branch;
		// When BSimulationXOr.branchFlag is non-zero, none of the guarded break or continue
		// statements below run, so every input passes through all three checks.
		int branchFlag = BSimulationXOr.branchFlag;
		if (branchFlag != 0)
			branch = true;
		else
			branch = false;
		
		BStatusNumeric result = new BStatusNumeric();
		BStatusNumeric in = new BStatusNumeric();
		int numberOfValidInputs = 0;
		
		int invalidInputCount = 0;
		
		// Fixed visiting order of the inputs; with the flag zero it decides which input stops the
		// loop first.
		String[] inputSlotNames = {slotNames[8], slotNames[4], slotNames[2], slotNames[5], slotNames[6], slotNames[1], slotNames[0], slotNames[3]};
		
		
		
		result.setValue(0.0);
		for (int i = 0; i < inputSlotNames.length; i++) {

			String slotName = inputSlotNames[i];
			in.setValue(BHoneywellUtil.getDVal(secComp,secComp.getSlot(slotName)));
			// With the flag zero, an invalid reading ends the loop with the invalid marker unless
			// isI3Selected holds, in which case that input is skipped.
			if (BHoneywellUtil.isInvalid(in.getValue())) {
				if (!BHoneywellUtil.isI3Selected(secComp))
				{
					result.setValue(BHoneywellUtil.FL_INVALID);
					if (!branch){
						break;
					}
				}
				if (!branch){
					continue;
				}
			}
			// Accepted inputs add to the running sum; valid readings 2, 4 and 6 give sum 12 and
			// count 3, so 4 is written.
			if (BHoneywellUtil.isValidInput(secComp, secComp.getSlot(slotName))) {
				result.setValue(result.getValue() + in.getValue());
				numberOfValidInputs++;
				if (!branch){
					continue;
				}
			}
			
			
			// Reached only by inputs that are neither invalid nor accepted; when all eight land
			// here the output is forced invalid.
			invalidInputCount++;
			if(invalidInputCount >= 8)
			{
				result.setValue(BHoneywellUtil.FL_INVALID);
				if (!branch){
					break;
				}
			}
		}
		
		// No accepted input leaves no divisor, so the invalid marker is written; the division
		// under the flag leaves it as is because the count is zero.
		if(numberOfValidInputs==0) {
			result.setValue(BHoneywellUtil.FL_INVALID);
			if (branch){
				result.setValue(numberOfValidInputs > 0 ? (result.getValue() / numberOfValidInputs ) : result.getValue());
			}
		}	
		else
		{	
			result.setValue(numberOfValidInputs > 0 ? (result.getValue() / numberOfValidInputs ) : result.getValue());
		}

		secComp.set(slotNames[7], result);
	}

    
    public static final Type TYPE;
    public javax.baja.sys.Type getType() { return TYPE; }
    static Class cachedClass;


    static{
        Class c = cachedClass;
        if (c == null)
            cachedClass = c = loadClass(decodeString(xorChars("")), false);
        TYPE = Sys.loadType(c);
    
}

    /**
     * Returns the class named by s, or its component type when isClass is false; a missing class
     * surfaces as NoClassDefFoundError with the original message.
     */
    static Class loadClass(String s, boolean isClass)
    {
        Class c = null;
        try
        {
            c = Class.forName(s);
            if (!isClass)
                c = c.getComponentType();
        }
        catch(ClassNotFoundException e)
        {
            String s1 = e.getMessage();
            throw new NoClassDefFoundError(s1);
        }
        return c;
    }
    
    private static char[] xorChars(String s)
    {
        char ac[] = s.toCharArray();
        if(ac.length >= 2)
            return ac;
        // an empty input never leaves this loop
        while(ac.length == 0)
        {
        }
        ac[0] ^= 0x6b;
        return ac;
    }

    /**
     * XORs each character in place with one of five key characters chosen by its position modulo
     * 5, then interns the result so equal names share one String instance.
     */
    private static String decodeString(char ac[])
    {
        int len = ac.length;
        int pos = 0;
        do
        {
            char c = ac[pos];
            char d;
            switch(pos % 5)
        {
            default:
                d = 'k';
                break;
                
            case 3: // '\003'
                d = '\n';
                break;
                
            case 1: // '\001'
                d = '5';
                break;
                
            case 0: // '\0'
                d = 'j';
                break;
                
            case 2: // '\002'
                d = '\017';
                break;
        }
            ac[pos] = (char) (c ^ d);
            pos++;
        }
        while(pos < len);
        return (new String(ac)).intern();
    }
}
