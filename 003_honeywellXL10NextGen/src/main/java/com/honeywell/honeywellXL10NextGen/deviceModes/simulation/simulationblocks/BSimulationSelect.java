/*
 * Computes the select block's output for the component passed to execute. It reads seven inputs
 * plus select and offset, and forwards the input at index select minus offset. The seventh input
 * is used when that index is out of range, when select fails its checks, or when
 * BSimulationXOr.branchFlag is nonzero. The slot names and TYPE are built when the class loads
 * through loadClass, xorChars and xorString.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Simulation of the select block: the output takes the input chosen by
 * select minus offset, or the last input when that index is out of range.
 */
public class BSimulationSelect extends BComponent implements BISimulation
{
/**
 * Indexed by position in execute: 0 to 7 are read as inputs and the offset, and 8 receives the
 * output.
 */
private static final String[] slotNames =
{
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars(""))
};

public void execute(BComponent brik,BSimulationStruct simStruct){
	BStatusNumeric statusnumeric1 = new BStatusNumeric();
	BStatusNumeric statusnumeric2 = new BStatusNumeric();
	BStatusNumeric statusnumeric3 = new BStatusNumeric();
	BStatusNumeric statusnumeric4 = new BStatusNumeric();
	BStatusNumeric statusnumeric5 = new BStatusNumeric();
	BStatusNumeric statusnumeric6 = new BStatusNumeric();
	BStatusNumeric statusnumeric7 = new BStatusNumeric();
	BStatusNumeric output = new BStatusNumeric();
	BStatusNumeric select = new BStatusNumeric();
	BStatusNumeric offset = new BStatusNumeric();
  // If any read throws, the later holders keep the value of a new BStatusNumeric, and execution
  // still continues past the catch.
  try{
  	statusnumeric1.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot(slotNames[2])));
  	statusnumeric2.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot(slotNames[4])));
  	statusnumeric3.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot(slotNames[6])));
  	statusnumeric4.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot(slotNames[3])));
  	statusnumeric5.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot(slotNames[7])));
  	statusnumeric6.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot(slotNames[1])));
  	statusnumeric7.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot(slotNames[0])));
  	offset.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot(slotNames[5])));
  	select.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot("")));
  }
  catch (Exception e){
  	e.printStackTrace();
  }
	// The inputs are ordered one to seven, while the slot indices read above are not in that
	// order.
	double[] allIn = {statusnumeric1.getValue(),statusnumeric2.getValue(),statusnumeric3.getValue(),
									statusnumeric4.getValue(),statusnumeric5.getValue(),statusnumeric6.getValue(),
									statusnumeric7.getValue()};

	// max is 6, the seventh input's index. The range check below excludes it, but every rejected
	// case falls back to that same input anyway.
	int max = allIn.length - 1;
	// output is invalid if all inputs and select are invalid
	boolean inValidOutput = BHoneywellUtil.isInvalid(statusnumeric1.getValue())
														&& BHoneywellUtil.isInvalid(statusnumeric2.getValue())
														&& BHoneywellUtil.isInvalid(statusnumeric3.getValue())
														&& BHoneywellUtil.isInvalid(statusnumeric4.getValue())
														&& BHoneywellUtil.isInvalid(statusnumeric5.getValue())
														&& BHoneywellUtil.isInvalid(statusnumeric6.getValue())
														&& BHoneywellUtil.isInvalid(statusnumeric7.getValue())
														&& BHoneywellUtil.isInvalid(select.getValue());

	// This early write is overwritten by the final set below, which in this case writes the
	// seventh input, itself invalid.
	if(inValidOutput){
		brik.set(slotNames[8],new BStatusNumeric(BHoneywellUtil.FL_INVALID));
	}

	// Example: select 3 and offset 1 give index 2, so the third input is chosen; select 10 and
	// offset 0 give 10, which is out of range.
	double currentValue = select.getValue() - offset.getValue(); // index of the selected input
	// Every condition must hold: select must lie in 0 to 255, the select slot must pass
	// isValidInput, select must not be invalid, and the index must lie in 0 to 5.
	if((select.getValue() >= 0 && select.getValue() < 256) && BHoneywellUtil.isValidInput(brik,brik.getSlot(""))
		&& !BHoneywellUtil.isInvalid(select.getValue()) && (0 <= currentValue && currentValue < max)){

		  // The cast truncates, so an index of 2.7 picks allIn[2].
		  output.setValue(allIn[(int)currentValue]);

			// A nonzero branchFlag overrides the chosen input with the seventh, matching the else
			// branch.
			if(BSimulationXOr.branchFlag != 0){
				output.setValue(statusnumeric7.getValue());
			}
	}
	else{
		// Covers an out-of-range index, a select outside 0 to 255, and an invalid or unusable
		// select slot.
		output.setValue(statusnumeric7.getValue());
	}
	brik.set(slotNames[8],output);
}

public Type getType(){return TYPE;}
public static final Type TYPE;
static Class loadedClass;

static
{
	Class typeClass = loadedClass;
	if(typeClass == null)
	{
		// false makes loadClass return the component type of the named class, cached in
		// loadedClass for TYPE.
		typeClass = loadClass(xorString(xorChars("")), false);
		loadedClass = typeClass;
	}
	TYPE = Sys.loadType(typeClass);
}

/** Resolves a class by name; unless wrapper is set, its component type is returned. */
static Class loadClass(String className,boolean wrapper)
{
	try
	{
		Class c = Class.forName(className);
		if(!wrapper)
		{
			// getComponentType returns null for a non-array class.
			c = c.getComponentType();
		}
		return c;
	}
	catch(ClassNotFoundException x)
	{
		throw new NoClassDefFoundError(x.getMessage());
	}
}

/** First decoding step of the encoded string constants. */
private static char[] xorChars(String name) {
		char[] chars = name.toCharArray();
		if (chars.length < 2){
			// Strings of two or more characters skip this step and come back unchanged.
			chars[0] ^= 0x57;
		}
		return chars;
	}

/** Second decoding step of the encoded string constants. */
private static String xorString(char[] bytes) {
		int length = bytes.length;
		int index = 0;
		do {
				int mask;
				// The mask repeats every five positions: index 0 uses 86, and index 6 uses 82.
				switch (index % 5)
				{
        case 0:
            mask = 86;
            break;
        case 1:
            mask = 82;
            break;
        case 2:
            mask = 106;
            break;
        case 3:
            mask = 110;
            break;
        default:
            mask = 87;
            break;
				}
				bytes[index] = (char)(bytes[index] ^ mask);
				index++;
		} while (index < length);

		// Interning returns the pooled instance for equal strings.
		return new String(bytes).intern();
	}
}
