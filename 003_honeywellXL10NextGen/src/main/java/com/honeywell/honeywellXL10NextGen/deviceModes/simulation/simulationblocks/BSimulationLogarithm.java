/*
 * Computes a logarithm of one input, either the natural log or the base-10 log, as picked by a
 * selector slot. The value passes through the BMath tail operation before it is written to the
 * output slot. Any failure is logged, and the output is then left as it was.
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
 * This class represents BSimulationLogarithm block.
 * 
 */ 
public class BSimulationLogarithm extends BComponent implements BISimulation 
{
    /**
     * Registered in the static initializer and returned by getType.
     */
    public static final Type TYPE;

    // class resolved once for the type registration
    static Class cachedClass;

    /**
     * Name of the slot holding the operation selector; it must hold a BStatusNumeric, or the cast
     * in execute fails.
     */
    private static final String slotName;

    @Override
    public Type getType() { return TYPE; }
   
////////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////////


    /**
     * Computes the natural or the base-10 logarithm of the input, depending on the selected operation.
     * 
     * @param fbComponent - holds the referenced component from aggregate function block
     * @param simBlkStruct - communicates values between each functional blocks.
     */    
    @Override
    public void execute(BComponent fbComponent, BSimulationStruct simBlkStruct) 
    {
        try
        {   
            double Input_a = BHoneywellUtil.getDVal(fbComponent, fbComponent.getSlot(""));
            // The selector is truncated to a short, so 1.7 selects operation 1.
            short selOp = (short)((BStatusNumeric)fbComponent.get(slotName)).getValue();

            double result = 0.0;
            // 0 gives the natural log and 1 gives the base-10 log by change of base, so 100 gives
            // 2. Any other selector leaves 0.0. Math.log returns -Infinity for 0 and NaN for
            // negative input.
            if (selOp == 0)
                result = Math.log(Input_a);
            else if (selOp == 1)
                result = (Math.log(Input_a) / Math.log(10));
            
            // fbComponent must be a BMath; applyTailOperation processes the value before it is
            // written.
            BStatusNumeric bSterusNumber = new BStatusNumeric();
            bSterusNumber.setValue(result);
            ((BMath)fbComponent).applyTailOperation(bSterusNumber);       
            fbComponent.set("",bSterusNumber);
        }
        catch(Exception e)
        {
            // Only the message is logged, and the output slot is not written for this call.
            BUtilityClass.LOG.error(e.getMessage());
        }  
    }
    

    /**
     * With isClass false, returns the element type of the named array class, or null for a
     * non-array class; a missing class becomes NoClassDefFoundError.
     */
    static Class classForName(String className, boolean isClass)
    {
        try{
            Class clas = Class.forName(className);
            if (isClass == false){
                return clas.getComponentType();
            }
            return clas;
        }
        catch (ClassNotFoundException ccfException){
            String exceptionMessage = ccfException.getMessage();
            throw new NoClassDefFoundError(exceptionMessage);
        }
    }
    
    static {
        // Runs once at class load, registering TYPE and setting slotName.
        Class clas = cachedClass;
        if (clas == null) {
            clas = classForName(decodeString(decodeChars("")), false);
            cachedClass = clas;
        }
        TYPE = Sys.loadType(clas);
        slotName = decodeString(decodeChars(""));
    }

	// XOR every character with a rotating five-value key
	private static String decodeString(char[] c) {
		// XORs each character in place with one of five fixed values chosen by i % 5 and interns
		// the result.
		int i = 0;
		do {
			char b = c[i];
			int k;
			switch (i % 5) {
			case 0:
				k = 74;
				break;
			case 1:
				k = 63;
				break;
			case 2:
				k = 49;
				break;
			case 3:
				k = 96;
				break;
			default:
				k = 16;
				break;
			}
			c[i] = (char)(b ^ k);
			i++;
		} while (i < c.length);

		return new String(c).intern();
	}

	private static char[] decodeChars(String targetString) {
		// A one-character string gets an extra XOR with the value used for i % 5 == 4.
		char[] c = targetString.toCharArray();
		if (c.length < 2) {
			c[0] = (char)(c[0] ^ 16);
		}
		return c;
	}
 
}
