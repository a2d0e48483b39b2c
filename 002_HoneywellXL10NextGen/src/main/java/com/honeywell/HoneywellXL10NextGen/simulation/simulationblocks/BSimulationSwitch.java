/*
 * Acts as a one-of-eight selector: it subtracts an offset (slot 7) from an index (slot 0) and,
 * when the result lies in 0..7, drives output slots named encodedStrings[8] plus 0 through 7. The
 * output whose number equals the difference is set to 1 and the others to 0, and a nonzero facet
 * on an output inverts its value. When the index is invalid, or not a valid input, or out of
 * range, eight fixed slots are each set to 0 instead.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationSwitch extends BComponent implements BISimulation
{
	public static final Type TYPE;
	public BSimulationSwitch() {}
	public Type getType()
	{
		return TYPE;
	}
               private static final String[] encodedStrings = {decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),
		decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),
		decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")),decodeString(xorStringToChars("")) };
	public void execute(BComponent baseBBlock, BSimulationStruct struct) 
	{  
		int nHoneywellDataFlow = BSimulationXOr.executionCount; 
		BStatusNumeric index = new BStatusNumeric();
		BStatusNumeric loSclAll = new BStatusNumeric();
		int i = 0;

		try
		{
			loSclAll.setValue(BHoneywellUtil.getDVal(baseBBlock, baseBBlock.getSlot(encodedStrings[7])));
			// For example, index 5 and offset 3 give cmpVal 2, which selects output 2; a
			// fractional result such as 2.5 matches no output.
			index.setValue(BHoneywellUtil.getDValInvalid(baseBBlock, baseBBlock.getSlot(encodedStrings[0])));
			double cmpVal = index.getValue() - loSclAll.getValue();
			if ((BHoneywellUtil.isValidInput(baseBBlock, baseBBlock.getSlot(encodedStrings[0]))) && (!BHoneywellUtil.isInvalid(index.getValue())) && ((0 <= cmpVal) && (cmpVal <= 7))) 
			{
				int outputIndex = 0;
				// Flag i alternates between a bounds check and handling one output, so outputs 0
				// through 7 are each visited once and the method returns when outputIndex reaches
				// 8.
				if (nHoneywellDataFlow != 0)
					 i = 0;
				else i = 1;
				while (true)
				{
					if (i != 0) 
					{
						if (outputIndex > 7)
							return;
						i = 0;
					} else 
					{
						// The output's facet encodedStrings[2] is parsed as an int; a non-integer
						// value throws, and the handler below catches it, leaving already-written
						// outputs as they are.
						int facetValue = Integer.parseInt(baseBBlock.getSlot(new StringBuffer(encodedStrings[8]).append(outputIndex).toString()).getFacets().get(encodedStrings[2]).toString());
						setOutput:
						{
							// On the selected output, facet 0 gives 1 and any other facet value
							// gives 0.
							if ((double) outputIndex == cmpVal) 
							{
								setSelected:
								{
									if (facetValue == 0) 
									{
										baseBBlock.set(new StringBuffer(encodedStrings[8]).append(outputIndex).toString(), new BStatusNumeric(1));

										if (nHoneywellDataFlow == 0)
											break setSelected;
									}
									baseBBlock.set(new StringBuffer(encodedStrings[8]).append(outputIndex).toString(), new BStatusNumeric(0));
								}
								if (nHoneywellDataFlow == 0)
									break setOutput;
							}
							// On an output that is not selected, facet 0 gives 0 and any other
							// facet value gives 1.
							if (facetValue == 0) 
							{
								baseBBlock.set(new StringBuffer(encodedStrings[8]).append(outputIndex).toString(), new BStatusNumeric(0));
								if (nHoneywellDataFlow == 0)
									break setOutput;
							}
							baseBBlock.set(new StringBuffer(encodedStrings[8]).append(outputIndex).toString(), new BStatusNumeric(1));
						}
						outputIndex++;
						i = 1;
					}
				}
			}
			// Reached only when the range test fails, because a valid index returns from inside
			// the loop.
			baseBBlock.set(encodedStrings[3], new BStatusNumeric(0));
			baseBBlock.set(encodedStrings[6], new BStatusNumeric(0));
			baseBBlock.set(encodedStrings[10], new BStatusNumeric(0));
			baseBBlock.set(encodedStrings[9], new BStatusNumeric(0));
			baseBBlock.set(encodedStrings[4], new BStatusNumeric(0));
			baseBBlock.set(encodedStrings[11], new BStatusNumeric(0));
			baseBBlock.set(encodedStrings[1], new BStatusNumeric(0));
			baseBBlock.set(encodedStrings[5], new BStatusNumeric(0));
			return;
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	// Decodes the XOR-obfuscated slot name strings.
	private static char[] xorStringToChars(String data) {
		char[] data1 = data.toCharArray();
		for (; data1.length < 2;) {
			if (data1.length == 0)
				continue;
			data1[0] ^= 0x2C;
			break;
		}
		return data1;
	}

	private static String decodeString(char[] encodedString) {

		char encodedChar;
		final char[] data3 = encodedString;
		final int len = data3.length;

		for (int j = 0; j < len; j += 1) {
			int i1 = j % 5;
			switch (i1) {
			case 0:
				encodedChar = 13;
				break;
			case 1:
				encodedChar = 118;
				break;
			case 2:
				encodedChar = 56;
				break;
			case 3:
				encodedChar = 47;
				break;
			default:
				encodedChar = 44;
				break;
			}
			data3[j] ^= encodedChar;
		}
		return new String(data3).intern();
	}
	static Class typeClass;
	/**
	 * When b is false, the named class's component type is returned; a missing class is rethrown
	 * as NoClassDefFoundError.
	 */
	static Class loadClass(String ck, boolean b) {
		try {
			Class x = Class.forName(ck);
			if (b == false)
				x = x.getComponentType();
			return x;
		} catch (ClassNotFoundException c) {
			String eMsg = c.getMessage();
			throw new NoClassDefFoundError(eMsg);
		}
	}

	static {
		// Runs after the encodedStrings initializer above, so its decodeString call and
		// Sys.loadType produce TYPE once the class loads.
		typeClass = BSimulationSwitch.typeClass;
		if (typeClass == null)
			BSimulationSwitch.typeClass = typeClass = loadClass(decodeString(xorStringToChars("")), false);
		TYPE = Sys.loadType(typeClass);
	}
}
