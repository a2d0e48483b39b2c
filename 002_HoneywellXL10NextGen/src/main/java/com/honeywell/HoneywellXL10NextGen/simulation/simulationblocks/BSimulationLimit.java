/*
 * Computes a clamped output for a simulated controller component. execute reads an input value and
 * two limit values from the component's slots through BHoneywellUtil, handling the invalid marker
 * for each value, and writes a single BStatusNumeric result back to the component. Slot names are
 * built once, when the class loads, by toChars and decode.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Limit function: the input value is raised to the first limit and lowered to the second limit;
 * an invalid limit is ignored, and if the limits cross the input value is passed through unchanged.
 */
public class BSimulationLimit 
extends BComponent
implements BISimulation
{
    public static final Type TYPE = Sys.loadType(BSimulationLimit.class);
    /**
     * Get the <code>Type</code>.
     */
    
    public Type getType(){ return TYPE; }

    private final static String[] slotNames = new String[] {decode(toChars("")), decode(toChars(""))} ;

    /**
     * executes the slot on comp
     */
    public void execute(BComponent xl10, BSimulationStruct simObject)
    {
        BStatusNumeric aDVal = new BStatusNumeric();    
        BStatusNumeric aMax = new BStatusNumeric();    
        BStatusNumeric aMin = new BStatusNumeric();
        BStatusNumeric aDValOut = new BStatusNumeric();
        
		try {
			aDVal.setValue(BHoneywellUtil.getDValInvalid(xl10, xl10.getSlot("")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An invalid input makes the output invalid whatever the limits are; otherwise the output
		// starts as the input and each valid limit may replace it.
		if(!BHoneywellUtil.isInvalid(aDVal.getValue())){ 
		    aDValOut.setValue(aDVal.getValue());
			aMax.setValue(BHoneywellUtil.getDValInvalid(xl10, xl10.getSlot(slotNames[0])));
	        if(!BHoneywellUtil.isInvalid(aMax.getValue())){
	        	// The first limit raises the value: with a first limit of 10 and an input of 5,
	        	// the output becomes 10 here, before the later checks run.
	        	if (aDVal.getValue() < aMax.getValue()) aDValOut.setValue(aMax.getValue()); 
	        } else {
	        	aMax.setValue(BHoneywellUtil.FL_INVALID); 
	        }

	        aMin.setValue(BHoneywellUtil.getDValInvalid(xl10, xl10.getSlot(slotNames[1])));
	        if(!BHoneywellUtil.isInvalid(aMin.getValue())){ 
	        	if (aDVal.getValue() > aMin.getValue()) aDValOut.setValue(aMin.getValue());
	        } else {
	        	aMin.setValue(BHoneywellUtil.FL_INVALID); 
	        }
	        // When both limits are valid and the first is greater than the second, the limits have
	        // crossed and the input passes through unchanged. With first 0, second 10 and input 15
	        // the output ends as 10, while with first 10 and second 0 it stays 15.
	        if(!BHoneywellUtil.isInvalid(aMin.getValue())&&(!BHoneywellUtil.isInvalid(aMax.getValue()))){
	        	if (aMax.getValue() > aMin.getValue()) aDValOut.setValue(aDVal.getValue()); 
	        } 

		} else { 
			aDValOut.setValue(BHoneywellUtil.FL_INVALID); 
		}
        
	    // The result is written back to the component on every call, including when it is invalid.
	    xl10.set("",aDValOut);
    }  

    /**
     * Converts an encoded string to chars; a single character is unmasked here.
     */
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x51;
        }
        return chars;
    }

    /**
     * Unmasks the chars with a five-value rotating key.
     */
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters and is chosen by the character's index modulo
            // 5.
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
}
