/*
 * Outputs the largest of eight inputs. Execute maps the inputs through TII, seeds the maximum with
 * the first valid value, and then scans all eight again, counting those that pass isValidInput. An
 * invalid input makes the whole output invalid unless isI3Selected holds, in which case that input
 * is skipped. With no counted inputs, the output at slotNames[4] is invalid.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

 /**
 * This class represents BSimulationMax block.
 * 
 */ 
public class BSimulationMax extends BComponent implements BISimulation 
{
    /**
     * Registered in the static initializer and returned by getType.
     */
    public static final Type TYPE;

    // class resolved once for the type registration
    static Class cachedClass;

    /**
     * Position 4 is the output; the other eight positions are the inputs, ordered for the scan by
     * TII.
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
    @Override
    public void execute(BComponent fbComponent, BSimulationStruct simBlkStruct) 
    {    
        // Read once from a static on BSimulationXOr; when it is 0, the breaks below take effect.
        int Branch_root = BSimulationXOr.branchRoot;
        int I_index = 0; 
        int Input_index = 0; 
           
        /* declarations */
        BStatusNumeric currRealInputValue = new BStatusNumeric();
        BStatusNumeric maxRealInputValue = new BStatusNumeric();
        
        // Scan order of the inputs; TII[0] is checked first, so it seeds the maximum whenever it
        // is valid.
        String[] TII = new String[8];
        
        TII[0] = slotNames[2];
        TII[1] = slotNames[8];
        TII[2] = slotNames[7];
        TII[3] = slotNames[6];
        TII[4] = slotNames[5];
        TII[5] = slotNames[0];
        TII[6] = slotNames[3];
        TII[7] = slotNames[1];

        // Stays invalid if no input holds a valid value.
        maxRealInputValue.setValue(BHoneywellUtil.FL_INVALID);

        // start from the first input that holds a valid value
        do {
           BHoneywellUtil.isValidInput(fbComponent, fbComponent.getSlot(TII[Input_index]));
           if (!BHoneywellUtil.isInvalid(BHoneywellUtil.getDVal(fbComponent, fbComponent.getSlot(TII[Input_index])))) {
               maxRealInputValue.setValue(BHoneywellUtil.getDVal(fbComponent, fbComponent.getSlot(TII[Input_index])));
               if (Branch_root == 0) break;
           }
           ++Input_index;
       } while (Input_index != TII.length);
      
        Input_index = 0;
        int validInputCount = 0;
     
        do {
            String slotIndex = TII[Input_index];
            currRealInputValue.setValue(BHoneywellUtil.getDVal(fbComponent, fbComponent.getSlot(slotIndex)));
            
            check:
            {
                // An invalid input either invalidates the output and ends the scan or, when
                // isI3Selected holds, is skipped. For example, with values 3, 7 and 5 valid and
                // five invalid, the output is 7 only if isI3Selected holds.
                if (BHoneywellUtil.isInvalid(currRealInputValue.getValue())) {
                    if (!BHoneywellUtil.isI3Selected(fbComponent)) {
                          maxRealInputValue.setValue(BHoneywellUtil.FL_INVALID);
                          if (Branch_root == 0) break;
                    }
                    if (Branch_root == 0) break check;
                }

                // Only inputs that pass isValidInput raise the maximum and count as valid.
                if (BHoneywellUtil.isValidInput(fbComponent,fbComponent.getSlot(slotIndex))) {
                      maxRealInputValue.setValue(currRealInputValue.getValue() > maxRealInputValue.getValue() ? currRealInputValue.getValue(): maxRealInputValue.getValue() );
                      ++validInputCount;
                      if (Branch_root == 0) break check;
                }

                // Counts inputs that hold a value but fail isValidInput; when this reaches 8, the
                // output becomes invalid.
                if (++I_index >= 8) {
                      maxRealInputValue.setValue(BHoneywellUtil.FL_INVALID);
                      if (Branch_root == 0) break;
                }
            }
            ++Input_index;   
        } while (Input_index != TII.length);

        // No counted input means no usable maximum, even if seeding found a value.
        if (validInputCount == 0) 
        {
            maxRealInputValue.setValue(BHoneywellUtil.FL_INVALID);
        }

        fbComponent.set(slotNames[4], maxRealInputValue);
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
        // Runs once at class load, registering TYPE and building all nine slot names.
        Class clas = cachedClass;
        if (clas == null) {
            clas = classForName(decodeString(decodeChars("")), false);
            cachedClass = clas;
        }
        TYPE = Sys.loadType(clas);
        slotNames = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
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
				k = 109;
				break;
			case 1:
				k = 98;
				break;
			case 2:
				k = 25;
				break;
			case 3:
				k = 52;
				break;
			default:
				k = 28;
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
			c[0] = (char)(c[0] ^ 28);
		}
		return c;
	}
 
}
