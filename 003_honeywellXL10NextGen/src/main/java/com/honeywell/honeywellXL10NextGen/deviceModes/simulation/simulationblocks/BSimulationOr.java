/*
 * Simulates a six-input OR block with per-input inversion, an optional inverted result, and on and
 * off delays. execute reads the six inputs into an array and turns each valid one into 0 or 1. It
 * applies the inversion facet on that input's own numbered slot and ORs the value into a running
 * result, with invalid inputs adding 0. The result may be inverted by the output slot's facet, and
 * the transmitted output switches only after the new value has been requested for the configured
 * number of scans. That delay state survives between calls in one packed double field, and execute
 * may advance the static BSimulationXOr.branchFlag that it reads at entry.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 *
 * BSimulationOr is the simulation class of the block Or. Main function is to provide an OR operation over six inputs, each with its
 * own individually configurable logic mode (invert or not). The result can be inverted and is passed through on and off delays.
 */
public class BSimulationOr extends BComponent implements BISimulation
{
	public Type getType() { return TYPE; }
	public static final Type TYPE;

	// Decodes an entry of the obfuscated string table
	private static String decodeString(char[] x)
	{
		// Each char is XORed in place with a key cycling through five values by index, and the
		// result is interned.
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 81; break;
				case 1: key = 82; break;
				case 2: key = 73; break;
				case 3: key = 26; break;
				default: key = 90; break;
			}
			x[i] ^= (char)key;
			i++;
		} while (i < x.length);
		return new String(x).intern();
	}

	int state;
	public double LogicDelLoopStatic_lastOutdelayServed;	

	static Class typeClass;
	static Class numericClass;

	private static final String[] slotNames = { decodeString(decodeChars("")), 
		decodeString(decodeChars("")), decodeString(decodeChars("")), 
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")) };

	static
	{
		Class type = typeClass;
		if (type == null)
		{
			type = loadClass(decodeString(decodeChars("")), false);
			typeClass = type;
		}
		TYPE = Sys.loadType(type);
	}

	// Loads a class by name; unless asked for the class itself, returns its component type
	static Class loadClass(String x, boolean d)
	{
		try
		{
			Class c = Class.forName(x);
			if (d) return c;
			c = c.getComponentType();
			return c;
		}
		catch(ClassNotFoundException e)
		{
		  String s = e.getMessage();
		  throw new NoClassDefFoundError(s);
		}
	}


	private static char[] decodeChars(String x)
	{
		char[] s = x.toCharArray();
		int n;
		do
		{
			n = s.length;
			if (n >= 2) return s;
		} while (n == 0);
		s[0] ^= 90;
		return s;
	}

	public void execute(BComponent comp, BSimulationStruct simulationStruct) 
	{
		int i=0;
		int x = BSimulationXOr.branchFlag;
		int defaultval = 0;
		Class arrayType = numericClass;
		if (arrayType == null)
		{
			// The element class is resolved once and cached in the static field for later scans.
			arrayType = loadClass(slotNames[8], false);
			numericClass = arrayType;
		}
		Array values= new Array(arrayType);
		
		BStatusNumeric InvDely1 = new BStatusNumeric();
		BStatusNumeric InvDely2 = new BStatusNumeric();
		BStatusNumeric Invlimit = new BStatusNumeric();
		BStatusNumeric InvSetPoint = new BStatusNumeric();
		BStatusNumeric inResult = new BStatusNumeric();
		BStatusNumeric outputStatic = new BStatusNumeric();
		BStatusNumeric inputCC = new BStatusNumeric();

		InvSetPoint.setValue((double)defaultval);
		//Read the data and set it in to temporary Array 

		values.add(new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[6]))));
		values.add(new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[9]))));
		values.add(new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[5]))));
		values.add(new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[10]))));
		values.add(new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[4]))));
		values.add(new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[0]))));

		// trim returns an array of the Array's element class sized to the six added values. The
		// cast therefore requires loadClass to have produced BStatusNumeric or a subclass.
		BStatusNumeric inputs[]=(BStatusNumeric[])values.trim();
		InvDely1.setValue(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[2])));
		InvDely2.setValue(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[1])));

		// The upper bound 32767 is the largest value the 15-bit counter in the packed delay word
		// can hold.
		InvDely1.setValue(BHoneywellUtil.limitInput(InvDely1,0.0,32767.0,0.0).getValue());
		InvDely2.setValue(BHoneywellUtil.limitInput(InvDely2,0.0,32767.0,0.0).getValue());
		outputStatic.setValue(InvSetPoint.getValue());
		
		// inputs[i] is paired with the invert facet on slot slotNames[3] followed by i+1, so the
		// order of the values.add calls fixes which facet inverts which input.
		for(i=0;i<6;i++) //six inputs
		{
			inResult.setValue(InvSetPoint.getValue());
			inputCC.setValue(inputs[i].getValue());
			// An invalid input keeps inResult at 0 and skips its inversion step.
			if(BHoneywellUtil.isInvalid(inputCC.getValue()))
			{
			}
			else
			{
				if(inputCC.getValue() != defaultval)
				{
					inResult.setValue(1);
					if(x!= 0) inResult.setValue(0);
				}
				else
				{
					inResult.setValue(defaultval);
				}
				
				// With branchFlag at 0, a nonzero facet flips this input, so 1 becomes 0 and 0
				// becomes 1.
				if(Integer.parseInt(comp.getSlot(slotNames[3]+(i+1)).getFacets().getFacet(slotNames[7]).toString()) != defaultval)
				{
					if(inResult.getValue() == 1)
					{
						inResult.setValue(defaultval); 
						if(x!= 0) inResult.setValue(1);
					}
					else
						inResult.setValue(1);
				}  
				
			}
			// With branchFlag at 0, this works as a running OR: once any input gives 1,
			// outputStatic stays 1 for the remaining inputs.
			if(BHoneywellUtil.getFValAsBoolean(outputStatic,false) || BHoneywellUtil.getFValAsBoolean(inResult,false))
			{
				outputStatic.setValue(1.0);
				if(x!= 0) outputStatic.setValue(defaultval);
			}
			else
			{
				outputStatic.setValue(defaultval);
			}
		}
		//invert output thats configured as per inverter setting
		if(Integer.parseInt(comp.getSlot(slotNames[11]).getFacets().getFacet(slotNames[7]).toString()) != defaultval)
    	{
			// Subtracting from 1 swaps the 0 and 1 results.
			outputStatic.setValue(1-outputStatic.getValue());
    	}
		// bit 15 holds the last requested output, bits 0-14 the delay counter
		int lastOutPut = (int)LogicDelLoopStatic_lastOutdelayServed;
		int dalynotservedOutput;
		double delaycounter; 
        // currentOutput starts as the value the output slot holds from the previous scan, so the
        // delay compares the requested value with what was last transmitted.
        boolean currentOutput = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[11]))),false);
		dalynotservedOutput = (lastOutPut&0x8000)>>15;
        // For example, a stored 32771 splits into requested output 1 in bit 15 and counter 3.
        delaycounter = lastOutPut&0x7fff;
        // A change in the requested value restarts the delay count from 0.
        if(outputStatic.getValue() != dalynotservedOutput)
        {
            delaycounter = 0;
            LogicDelLoopStatic_lastOutdelayServed = delaycounter + 32768.0*dalynotservedOutput;
        }
        if(BHoneywellUtil.getFValAsBoolean(outputStatic,false)!=currentOutput)
	    {
            // Switching to 1 waits for the first delay and switching to 0 waits for the second.
            Invlimit.setValue((outputStatic.getValue() == 1) ? InvDely1.getValue() : InvDely2.getValue());
	        // With a delay of 2 and the output at 0 when 1 is first requested, the first scan
	        // counts to 1 and the second counts to 2. The third scan fails 2 < 2 and switches the
	        // output to 1, while a delay of 0 switches on the same scan.
	        if(delaycounter < Invlimit.getValue())
	        {
                delaycounter++;
                LogicDelLoopStatic_lastOutdelayServed = delaycounter + 32768.0*dalynotservedOutput;
	            if(x!= 0) currentOutput = BHoneywellUtil.getFValAsBoolean(outputStatic,false);
	        }
	        else
	        {
	            currentOutput = BHoneywellUtil.getFValAsBoolean(outputStatic,false);
	        }		        
	    }
	    //transmit the logic computation output
		LogicDelLoopStatic_lastOutdelayServed = delaycounter + 32768.0*outputStatic.getValue();
        comp.set(slotNames[11],new BStatusNumeric(currentOutput ? 1.0 : 0.0));
    
		// The static branchFlag is shared with the other simulation blocks, which read it at the
		// start of their execute.
		if(BUtilityClass.flowFlag!= 0)
			BSimulationXOr.branchFlag = x + 1;


	}

	/**
	 * A zero word means the first scan sees requested output 0 and counter 0.
	 */
	private final void reset() { state=0; LogicDelLoopStatic_lastOutdelayServed =0;}
	public BSimulationOr()
	{
		this.reset();
	}	
}
