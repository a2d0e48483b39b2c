/*
 * Counts rising edges of an input, adding a step each time to the value read back from the output
 * slot. A reset input loads a preset value, and an optional flag forces the count to zero when a
 * step would reach or cross zero. The previous input is kept in an instance field between calls;
 * the constructor clears it, and so does any call with s.doInit set. The output slot itself holds
 * the count, so each call continues from the value it last stored.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationCounter extends BComponent
{

//  Class Type

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BSimulationCounter.class);

////////////////////////////////////////////////////////////////
//  Execute
////////////////////////////////////////////////////////////////

	public void execute(BComponent ar, BSimulationStruct s)
	{
        // Get Reset value
		double resetValue = BHoneywellUtil.getDValInvalid(ar, ar.getSlot(slotNames[2]) );

		 // Get Step value
		double step = BHoneywellUtil.getDValInvalid(ar, ar.getSlot(slotNames[1]) );

		// Output value
		double output = BHoneywellUtil.getDVal(ar, ar.getSlot(slotNames[5] ) );

		// Get Input
		BStatusNumeric input = new BStatusNumeric();   
		// An invalid input is replaced by 0 and so reads as false.
		input.setValue(BHoneywellUtil.getDVal(ar, ar.getSlot(slotNames[4] ) ));
		if(BHoneywellUtil.isInvalid(input.getValue()))
		{
			input.setValue(0.0);
		}
		boolean Input = BHoneywellUtil.getFValAsBoolean(input, false);
		

		// Set defaults
		if(BHoneywellUtil.isInvalid(resetValue)) resetValue=0.0;
		// A missing or invalid reset value defaults to 0 and a missing step defaults to 1.
		if(BHoneywellUtil.isInvalid(step)) step=1.0;

		// Clearing the edge memory means an input that is already true on the first call after
		// init counts as a rising edge.
		if (s.doInit)      
		{
			CounterLoopStatic_prevInput = false;
		}
        
        // get Control input:
        BStatusNumeric control = new BStatusNumeric();   
		control.setValue(BHoneywellUtil.getDVal(ar, ar.getSlot(slotNames[6] ) ));

        		if(BHoneywellUtil.isInvalid(control.getValue()))
		{
			control.setValue(0.0);
		}     
        
		// if control is true, output = reset value
		boolean reset = BHoneywellUtil.getFValAsBoolean(control, false);
		// While the counter is zero, a true reset loads the preset and blocks counting in the same
		// call. With a nonzero counter, counting still runs after the preset is loaded.
		if (reset)
		{
			output = resetValue;
		}
		if (!reset || BSimulationXOr.executionCount != 0)
		{
			BStatusNumeric dirIND = new BStatusNumeric();   
			// This slot gates counting; an invalid value falls back to true through
			// getFValAsBoolean's default.
			dirIND.setValue(BHoneywellUtil.getDValInvalid(ar, ar.getSlot(slotNames[0]) ));

			// Count on a rising edge of the input
			if((BHoneywellUtil.getFValAsBoolean(dirIND, true)) && (Input) && !CounterLoopStatic_prevInput)
			{
				double origOut = output;
				// The step can be negative, so the count can go down.
				output += step;

				BStatusNumeric dirZER = new BStatusNumeric();   
				dirZER.setValue(BHoneywellUtil.getDVal(ar, ar.getSlot(slotNames[3]) ));
				if(BHoneywellUtil.isInvalid(dirZER.getValue()))
				{
					dirZER.setValue(0.0);
				}
				if(BHoneywellUtil.getFValAsBoolean(dirZER,false))
				{
					//adjust for 0 cross...
					if ((origOut == 0.0) || ((origOut < 0.0) && (output > 0.0)) || ((origOut > 0.0) && (output < 0.0)))
					{                 
						// Example: from 2 with step -3 the count would be -1, which crosses zero,
						// so it becomes 0. Because a previous count of 0 always lands here, the
						// count stays at 0 while the flag is set.
						output = 0.0;
					}
				}
			}
		}

		// Remember the input for edge detection
		CounterLoopStatic_prevInput = Input;

		// Store the resulting value into the output slot.
		ar.set(slotNames[5], new BStatusNumeric(output) );

	}


////////////////////////////////////////////////////////////////
//  Slots
////////////////////////////////////////////////////////////////

	private static final String[] slotNames = {
		decryptToString(decryptToChars("")), 
		decryptToString(decryptToChars("")), 
		decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), 
		decryptToString(decryptToChars("")), 
		decryptToString(decryptToChars("")), 
		decryptToString(decryptToChars("")), 
	};
	
	
	/**
	 * The field is per instance, so each counter block has its own edge memory.
	 */
	public boolean CounterLoopStatic_prevInput;
	
	private final void resetPrevInput()
	{
		CounterLoopStatic_prevInput = false;
	}



/**
 * Looks up a class by name; unless prim is set, returns its component type.
 */
static Class class$(String name, boolean prim)
{
    try
    {
       Class c = Class.forName(name);
       if (!prim) c = c.getComponentType();
       return c;
    }
    catch (ClassNotFoundException e)
    {
       String msg = e.getMessage();
       throw new NoClassDefFoundError(msg);
    }
}


/**
 * A string of two or more characters comes back as its char array unchanged; a single character is
 * XORed with a fixed constant.
 */
private static char[] decryptToChars(String s)
{
    char[] out = s.toCharArray();
    if (out.length >= 2) return out;
    // an empty string never leaves this loop
    while (out.length == 0) { }
    out[0] ^= 0x76;
    return out;
}


private static String decryptToString(char[] out) 
{
    // XORs each character in place with a key picked by its index modulo 5, then returns the
    // interned string.
    int i = 0;
    do
    {
        int key;
        switch (i % 5)
        {
            case 0:
                key = 90;
                break;
            case 1:
                key = 77;
                break;
            case 2:
                key = 18;
                break;
            case 3:
                key = 55;
                break;
            default:
                key = 118;
                break;
        }
        out[i] = (char) (out[i] ^ key);
        i++;
    }
    while (i < out.length);
    return new String(out).intern();
}

    // Constructor
	
	public BSimulationCounter()
{
                // Starts with no remembered input, so a true input on the first call counts as an
                // edge.
                resetPrevInput();
                
}




}
