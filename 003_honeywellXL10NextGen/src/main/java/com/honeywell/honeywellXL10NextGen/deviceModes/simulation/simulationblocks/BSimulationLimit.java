/*
 * Clamps one input between a low limit and a high limit. Execute reads I3, then the low limit I4
 * from slotNames[1] and the high limit I5 from slotNames[0], and writes the clamped value to the
 * output slot. An invalid I3 makes the output invalid, an invalid limit is skipped, and inverted
 * limits pass I3 through unchanged.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

 /**
 * This class represents BSimulationLimit block.
 * 
 */ 
public class BSimulationLimit extends BComponent implements BISimulation 
{
    /**
     * Registered in the static initializer and returned by getType.
     */
    public static final Type TYPE;

    // class resolved once for the type registration
    static Class cachedClass;

    /**
     * Position 0 holds the high limit and position 1 holds the low limit.
     */
    private static final String[] slotNames;

    @Override
    public Type getType() { return TYPE; }
////////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////////


    /**
     * This method contains the logic for all activities performed on this block.
     * 
     * @param fbComponent - holds the referenced component from aggregate function block
     * @param simBlkStruct - communicates values between each functional blocks.
     */    
    public void execute(BComponent fbComponent, BSimulationStruct simBlkStruct) 
    {
        int Branch_root = BSimulationXOr.branchRoot;
        /* Initialization of local variables */
        
        BStatusNumeric I3 = new BStatusNumeric();
        BStatusNumeric I4 = new BStatusNumeric();   
        BStatusNumeric I5 = new BStatusNumeric();       
        BStatusNumeric result = new BStatusNumeric();

        /* read input */

        try
        { 
            // A read failure is printed, and execution still continues to the validity check
            // below.
            I3.setValue(BHoneywellUtil.getDValInvalid(fbComponent, fbComponent.getSlot("")));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The result starts as I3, so with both limits invalid the input passes through unchanged.
        if (!BHoneywellUtil.isInvalid(I3.getValue())) 
        {
            result.setValue(I3.getValue());
            I4.setValue(BHoneywellUtil.getDValInvalid(fbComponent, fbComponent.getSlot(slotNames[1])));
            // An invalid low limit is skipped; otherwise the result is raised to I4, so I3 = 5
            // with I4 = 10 gives 10.
            if (BHoneywellUtil.isInvalid(I4.getValue())) 
                I4.setValue(BHoneywellUtil.FL_INVALID);
            else
            {
                if (I3.getValue() < I4.getValue()) result.setValue(I4.getValue());
                if (Branch_root != 0) 
                {
                   I4.setValue(BHoneywellUtil.FL_INVALID);
                }
            }
            I5.setValue(BHoneywellUtil.getDValInvalid(fbComponent, fbComponent.getSlot(slotNames[0])));
            if (BHoneywellUtil.isInvalid(I5.getValue())) 
                I5.setValue(BHoneywellUtil.FL_INVALID);
            else
            {
                // Lowers the result to the high limit, so I3 = 50 with I5 = 40 gives 40.
                if (I3.getValue() > I5.getValue()) result.setValue(I5.getValue());
                if (Branch_root!= 0) I5.setValue(BHoneywellUtil.FL_INVALID);
            }
            // When the low limit exceeds the high limit, the clamping is discarded: with I4 = 60,
            // I5 = 40 and I3 = 50, the result goes 60 then 40 and is reset to 50.
            if (!BHoneywellUtil.isInvalid(I5.getValue()) && !BHoneywellUtil.isInvalid(I4.getValue()) && I4.getValue() > I5.getValue()) 
                result.setValue(I3.getValue());
            
            if (Branch_root != 0) 
            {
               result.setValue(BHoneywellUtil.FL_INVALID);
            }
        }
        else
        {
            // An invalid input always produces an invalid output.
            result.setValue(BHoneywellUtil.FL_INVALID);
        }
            
        /* write output */
        fbComponent.set("",result);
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
        // Runs once at class load, registering TYPE and building slotNames before execute uses
        // them.
        Class clas = cachedClass;
        if (clas == null) {
            clas = classForName(decodeString(decodeChars("")), false);
            cachedClass = clas;
        }
        TYPE = Sys.loadType(clas);
        slotNames = new String[]{decodeString(decodeChars("")), decodeString(decodeChars(""))};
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
				k = 48;
				break;
			case 1:
				k = 123;
				break;
			case 2:
				k = 44;
				break;
			case 3:
				k = 88;
				break;
			default:
				k = 86;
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
			c[0] = (char)(c[0] ^ 86);
		}
		return c;
	}


 
}
