package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Multiplies two inputs; the output is invalid if any of the inputs are invalid.
 * If I3 is selected, an invalid input counts as 1 and the output is invalid only if both inputs are invalid.
 */
public class BSimulationMul 
extends BComponent 
implements BISimulation
{//MULTIPLICATION

    public static final Type TYPE = Sys.loadType(BSimulationMul.class);
    /**
     * Get the <code>Type</code>.
     */
    
    public Type getType(){ return TYPE; }


	private final static String[] slotNames = new String[] {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    /**
     * executes the slot in comp
     */
    public void execute(BComponent comp, BSimulationStruct simObject) 
    {
		BStatusNumeric aTemp = new BStatusNumeric();
		BStatusNumeric aInput1 = new BStatusNumeric(); 
		BStatusNumeric aInput2 = new BStatusNumeric();
		try {
			aInput1.setValue(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[1])));
			aInput2.setValue(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[3])));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(BHoneywellUtil.isI3Selected(comp)){
			int iInvalidCount = 0;
			if(BHoneywellUtil.isInvalid(aInput1.getValue())){aInput1.setValue(1.0); iInvalidCount++;}
			if(BHoneywellUtil.isInvalid(aInput2.getValue())){aInput2.setValue(1.0); iInvalidCount++;}
			if(iInvalidCount==2){ 
				aTemp.setValue(BHoneywellUtil.FL_INVALID);   //set output as invalid
				BUtilityClass.LOG.trace(new StringBuffer(slotNames[0]).append(aTemp).toString());
			} 
			else {  // an invalid input was replaced by 1
				aTemp.setValue(aInput1.getValue() * aInput2.getValue()); //set output as valid
				BUtilityClass.LOG.trace(new StringBuffer(slotNames[2]).append(aTemp).toString());
			}
			comp.set("",aTemp);
		} 
		else {   // if one or more inputs invalid, then invalid
			if(BHoneywellUtil.isInvalid(aInput1.getValue())||BHoneywellUtil.isInvalid(aInput2.getValue())){
				aTemp.setValue(BHoneywellUtil.FL_INVALID);   //set output as invalid
				BUtilityClass.LOG.trace(new StringBuffer(slotNames[0]).append(aTemp).toString());
			} 
			else aTemp.setValue(aInput1.getValue() * aInput2.getValue()); //set output as valid
			comp.set("",aTemp);
		}
	}

    /**
     * Converts an encoded string to chars; a single character is unmasked here.
     */
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x78;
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
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
