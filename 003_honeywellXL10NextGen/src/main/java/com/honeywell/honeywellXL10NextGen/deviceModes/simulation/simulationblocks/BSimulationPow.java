/*
 * Raises the value of one input slot to the value of another and writes the result, after the
 * component's applyTailOperation, to an output slot. Invalid operands give FL_INVALID without the
 * tail operation. Paths with valid operands cast comp to BMath, so any other component type ends
 * in a ClassCastException there.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math.BMath;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulationPow : Pow block simulation
 * 
 */
public class BSimulationPow extends BComponent implements BISimulation {
	public static final Type TYPE = Sys.loadType(BSimulationPow.class);

	public Type getType() {
		return TYPE;
	}

	/**
	 * execute Pow method : Executes the block simulation
	 * 
	 * @param comp : block in which the simulation has to be executed
	 * @param simStruct : BSimulationStruct object
	 */
	public void execute(BComponent comp, BSimulationStruct simStruct) {
		double INPUT = BHoneywellUtil.getDVal(comp, comp.getSlot(""));
		double EXPON = BHoneywellUtil.getDVal(comp, comp.getSlot(""));
		BStatusNumeric NegResultMsg = new BStatusNumeric();

		NegResultMsg.setValue(BHoneywellUtil.getDVal(comp, comp.getSlot(slotName)));
		// A true Negres makes a negative base with a fractional exponent invalid; false uses the
		// base's absolute value instead.
		boolean Negres = BHoneywellUtil.getFValAsBoolean(NegResultMsg, true);

		if (BHoneywellUtil.isInvalid(INPUT)|| BHoneywellUtil.isInvalid(EXPON)) {
			comp.set("", new BStatusNumeric(BHoneywellUtil.FL_INVALID));
		} else {
			// Math.pow returns NaN for a negative base with a non-integer exponent, so that case
			// is settled first: when Negres is false, -8 with exponent 0.5 becomes 8^0.5, about
			// 2.83. An integral exponent such as -3.0 skips this check.
			if (Math.floor(EXPON) != EXPON) {
				// a negative base with a fractional exponent: invalid result, or use the absolute base
				if (INPUT < 0) {
					if (!Negres) {
						INPUT = -INPUT;
					} else {
						BStatusNumeric iFloatWrapper = new BStatusNumeric(
								BHoneywellUtil.FL_INVALID);
						((BMath) comp).applyTailOperation(iFloatWrapper);
						comp.set("", iFloatWrapper);
						return;
					}
				}
			}

			double temp = INPUT;
			// A negative base with an integral exponent keeps its sign rule, so (-2)^3 gives -8.
			INPUT = Math.pow(temp, EXPON);

			BStatusNumeric iFloatWrapper = new BStatusNumeric(INPUT);
			((BMath) comp).applyTailOperation(iFloatWrapper);
			comp.set("", iFloatWrapper);
		}
	}	

	private static final String slotName;
	
	static {

		slotName=xorString(xorChars(""));
	}

	//simple XOR string encryption
	private static char[] xorChars(String in)	{
		char ch[] = in.toCharArray();
		if (ch.length < 2) {
			ch[0] ^= 0xe;
		}
		return ch;
	}

	/**
	 * Same in-place XOR by index modulo 5 as the other simulation blocks, with this class's own
	 * five keys.
	 */
	private static String xorString(char[] encString) {
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 91;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 9;
					break;
				default:
					key = 14;
					break;
			}
			encString[index] ^= key;
			index++;
		} while (index < encString.length);
		return new String(encString).intern();
	}
}
