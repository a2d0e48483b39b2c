/*
 * Computes a square root for the component passed to execute, which must be a BMath on every path
 * except invalid input, and writes the result into one of its slots. Invalid input gives invalid
 * output directly. A negative input gives invalid when the negative flag is set, and otherwise the
 * root of its magnitude. Every non-invalid result passes through the block's applyTailOperation
 * before it is written. The slot names and TYPE are built when the class loads.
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
 * Simulation of the square root block.
 */

public class BSimulationSqrt extends BComponent implements BISimulation
{
/**
 * Entry 1 names the flag slot that is read; entries 0 and 2 are only used as trace prefixes.
 */
private static final String[] slotNames = 
{
	xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars(""))
};

public void execute(BComponent brik,BSimulationStruct simStruct){

	BStatusNumeric statusnumericIn = new BStatusNumeric();
	BStatusNumeric statusnumericNegFlag = new BStatusNumeric();
	BStatusNumeric statusnumericOut = new BStatusNumeric();
    
    double input;
    boolean useNegFlag = false;
    	    
    try {
    	// The input uses getDVal, while the flag below uses getDValInvalid.
    	statusnumericIn.setValue(BHoneywellUtil.getDVal(brik,brik.getSlot("")));
    	statusnumericNegFlag.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot(slotNames[1])));
    	// If any read throws, useNegFlag keeps its initial false, so a negative input is then
    	// rooted by magnitude.
    	useNegFlag = BHoneywellUtil.getFValAsBoolean(statusnumericNegFlag, true);
    } catch (Exception e) {
        e.printStackTrace();
    }
    input = statusnumericIn.getValue();
    
    BUtilityClass.LOG.trace(slotNames[0]+input);
    BUtilityClass.LOG.trace(slotNames[2]+useNegFlag);
    // This path returns before the BMath cast and before applyTailOperation.
    if (BHoneywellUtil.isInvalid(input)) {
		statusnumericOut.setValue(BHoneywellUtil.FL_INVALID);
		
		brik.set("",statusnumericOut);
		
    	return;
	} else if (input < 0) {
		// A set flag turns a negative input into invalid, which still goes through the tail
		// operation.
		if (useNegFlag) {
			statusnumericOut.setValue(BHoneywellUtil.FL_INVALID);
		    ((BMath)brik).applyTailOperation(statusnumericOut);
		    brik.set("",statusnumericOut);
			return;
		}
		// Example: -9 with the flag clear becomes 9, and the output is 3.
		input = -input;
	}
	
	// input is at least zero here, so Math.sqrt never returns NaN for a finite value.
	statusnumericOut.setValue(Math.sqrt(input));
	
    ((BMath)brik).applyTailOperation(statusnumericOut);
    
    // Written after the tail operation, so the slot holds the post-processed value.
    brik.set("",statusnumericOut);
}

public Type getType() {return TYPE;}
public static final Type TYPE;
static Class loadedClass;

static
{
	Class typeClass = loadedClass;
	if(typeClass == null)
	{
		// false makes loadClass return the component type of the named class, and the result is
		// cached in loadedClass.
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
private static char[] xorChars(String str) {

        char [] seed =str.toCharArray();
        if (seed.length < 2)
        {
            // Only strings shorter than two characters get this XOR; longer ones are returned
            // unchanged.
            seed[0] = (char) (seed[0] ^ 126);
        }
        return seed;
    }

    /** Second decoding step of the encoded string constants. */
    private static String xorString(char[] inputBytes){

        int length = inputBytes.length;
       	int x = 0;

        do {
            int key;
            // The key repeats every five positions: index 0 uses 28, and index 8 uses 101.
            switch (x % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 126;
                    break;
            }
            inputBytes[x] = (char) (inputBytes[x] ^ key);
            x++;
        } while (x < length);

        // Interning returns the pooled instance, so equal strings share one object.
        return new String(inputBytes).intern();

    }

}
