/*
 * Computes left minus right for a block and writes the difference back through set. Inputs come
 * from slots encodedStrings[2] and [3]. How invalid inputs are handled depends on
 * BHoneywellUtil.isI3Selected and on BSimulationXOr.executionCount.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationSub extends BComponent implements BISimulation
{
    public static final Type TYPE;
    public BSimulationSub() {}
    
    public Type getType()
    {
    	return TYPE;
    }
                   private static final String[] encodedStrings = { decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")) }; 
	/**
	 * A failed read leaves that operand at its constructed value, and execution continues.
	 */
	public void execute(BComponent baseBBlock, BSimulationStruct struct) {

		int nHoneywellDataFlow = BSimulationXOr.executionCount; 
		BStatusNumeric left = new BStatusNumeric();
		BStatusNumeric right = new BStatusNumeric();
		BStatusNumeric subout = new BStatusNumeric();

		try
		{
			left.setValue(BHoneywellUtil.getDVal(baseBBlock, baseBBlock.getSlot(encodedStrings[2])));
			right.setValue(BHoneywellUtil.getDVal(baseBBlock, baseBBlock.getSlot(encodedStrings[3])));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// In I3 mode an invalid operand counts as 0, so only two invalid operands give an invalid
		// result; for example, an invalid left and a right of 5 give -5.
		if(BHoneywellUtil.isI3Selected(baseBBlock)) 
		{				
			int invalidFlag =0;
			
			if(BHoneywellUtil.isInvalid(left.getValue()))
			{
				left.setValue(0.0);
				invalidFlag++;
			}
			if(BHoneywellUtil.isInvalid(right.getValue()))
			{
				right.setValue(0.0);
				invalidFlag++;
			}
			calculate:
			{
				// With both operands invalid the output is FL_INVALID, and when executionCount is
				// zero the subtraction is skipped.
				if(invalidFlag == 2) 
				{
					subout.setValue(BHoneywellUtil.FL_INVALID);
					BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[1]).append(subout).toString());

					if(nHoneywellDataFlow == 0) 
						break calculate;			
				}			
				subout.setValue(left.getValue()- right.getValue());
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[0]).append(subout).toString());
			}
			// When executionCount is zero, I3 mode ends here; otherwise it falls through to the
			// strict path below.
			if(nHoneywellDataFlow == 0) 
			{
				baseBBlock.set("", subout);
				return;			
			}
		}
		// Strict path: if either operand is invalid the output is FL_INVALID, unless
		// executionCount is nonzero.
		if(BHoneywellUtil.isInvalid(left.getValue()) || BHoneywellUtil.isInvalid(right.getValue())) 
		{
			subout.setValue(BHoneywellUtil.FL_INVALID);
			if(nHoneywellDataFlow != 0) {
				subout.setValue(left.getValue() - right.getValue());	
			}
		} 
		else 
		{
			subout.setValue(left.getValue() - right.getValue());
		}
		baseBBlock.set("", subout);
	}
	/**
	 * Registers TYPE from the class that loadClass resolves, rethrowing a lookup failure as
	 * NoClassDefFoundError.
	 */
	static Class typeClass; static Class loadClass(String ck, boolean b) { try { Class x = Class.forName(ck); if (b == false) x = x.getComponentType(); return x; } catch (ClassNotFoundException c) { String eMsg = c.getMessage(); throw new NoClassDefFoundError(eMsg); } } static { typeClass = BSimulationSub.typeClass; if (typeClass == null) BSimulationSub.typeClass = typeClass = loadClass(decodeString(xorStringToChars("")), false); TYPE = Sys.loadType(typeClass); } 
    // Decodes the XOR-obfuscated slot name strings.
    private static char[] xorStringToChars(String data) {	
		// A one-char string has its char XORed with 0x37, and longer strings pass through
		// unchanged.
		char[] data1 = data.toCharArray();
			for (; data1.length < 2;) {
				if (data1.length == 0)
					continue;
				data1[0] ^= 0x37;
				break;
			}
		return data1;
    }
    private static String decodeString(char[] encodedString) {
      	char encodedChar;
		final char[] data3 = encodedString;
		final int len = data3.length;
		// XORs each char in place with one of five keys picked by index mod 5, then interns the
		// result.
		for (int j = 0; j < len; j += 1) {
			int i1 = j % 5;
			switch (i1) {
			case 0:
				encodedChar = 89;
				break;
			case 1:
				encodedChar = 18;
				break;
			case 2:
				encodedChar = 8;
				break;
			case 3:
				encodedChar = 43;
				break;
			default:
				encodedChar = 55;
				break;
			}
			data3[j] ^= encodedChar;
		}
		return new String(data3).intern();
	}
}
