/*
 * Simulates a one-shot pulse block. Each execute call reads an input and a run-time maximum from
 * the component and inverts the input unless the initial-state facet is set. A true-to-false
 * change of that input starts a scan counter that holds the result true for up to the maximum
 * number of scans. The result is XORed with the output-mode facet and written as 1.0 or 0.0. The
 * edge memory and counter are public fields, so state carries between calls on one instance and
 * the constructor clears it through reset.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
*
* BSimulationOneShot is the simulation class of the block Oneshot. Main function is to provide a logic 0 or 1 for a configured number of scans
* after the input changes.
*/
public class BSimulationOneShot extends BComponent implements BISimulation
{
	public Type getType() { return TYPE; }
	public static final Type TYPE;

	// Decodes an entry of the obfuscated string table
	private static String decodeString(char[] x)
	{
		// Each char is XORed in place with a key that cycles through five values by index, and the
		// result is interned so equal names share one String instance.
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 24; break;
				case 1: key = 120; break;
				case 2: key = 107; break;
				case 3: key = 27; break;
				default: key = 25; break;
			}
			x[i] ^= (char)key;
			i++;
		} while (i < x.length);
		return new String(x).intern();
	}

	/**
	 * Arrays of two or more chars come back unchanged, while a one-char array has its char XORed
	 * with the key decodeString uses at every fifth position.
	 */
	private static char[] decodeChars(String x)
	{
		char[] s = x.toCharArray();
		int n;
		do
		{
			n = s.length;
			if (n >= 2) return s;
		} while (n == 0);
		s[0] ^= 25;
		return s;
	}

	public boolean OneshotLoopStatic_lastInput;
	/**
	 * The counter is 0 while idle. During a pulse it holds the number of the scan being counted,
	 * starting at 1 on the edge.
	 */
	public double OneshotLoopStatic_counter;

	static Class typeClass;

	private static final String[] slotNames = { decodeString(decodeChars("")), decodeString(decodeChars("")) };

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
			// getComponentType gives the element class of an array class and null for any other
			// class, so passing false expects an array class name.
			c = c.getComponentType();
			return c;
		}
		catch(ClassNotFoundException e)
		{
		  String s = e.getMessage();
		  throw new NoClassDefFoundError(s);
		}
	}

	public void execute(BComponent comp, BSimulationStruct simulationStruct) 
	{
		int x = BSimulationXOr.branchFlag;
		BStatusNumeric input = new BStatusNumeric();
		BStatusNumeric runtimemax = new BStatusNumeric();

		try
		{
			input.setValue(BHoneywellUtil.getDVal(comp,comp.getSlot("")));
			runtimemax.setValue(BHoneywellUtil.getDVal(comp,comp.getSlot(slotNames[0])));
		}
		catch(Exception e)
		{
			// A failed read only prints the trace, and the scan goes on with whatever value the
			// numeric already holds.
			e.printStackTrace();
		}

		runtimemax.setValue(BHoneywellUtil.limitInput(runtimemax, 0.0, 65535.0, 0.0).getValue());

		boolean rslt = false;
		int outputmode = Integer.parseInt(comp.getSlot("").getFacets().getFacet(slotNames[1]).toString());
		int init = Integer.parseInt(comp.getSlot("").getFacets().getFacet(slotNames[1]).toString());
		boolean initialState = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(init),false);
		boolean outputState = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(outputmode),false);

		evaluate:
		{
			if(BHoneywellUtil.isInvalid(input.getValue()))
			{
			  OneshotLoopStatic_lastInput = false; //save input state
			  if(x == 0) break evaluate;
			}

			boolean inputState = BHoneywellUtil.getFValAsBoolean(input,false);
			if(!initialState)
				inputState = !inputState;
			// Setting the counter to 1 on every such edge also restarts a pulse that is still
			// running.
			if(OneshotLoopStatic_lastInput && !inputState)
				OneshotLoopStatic_counter = 1;

			if(BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(OneshotLoopStatic_counter),false)) 
			{
				// With a maximum of 3, the edge scan and the next two return true at counter 1, 2
				// and 3. The fourth scan finds 4 above 3, returns false and the counter goes back
				// to 0. A maximum of 0 therefore gives no pulse.
				if(OneshotLoopStatic_counter <= runtimemax.getValue())
				{
					rslt = true;
					OneshotLoopStatic_counter = OneshotLoopStatic_counter + 1;
				}
			}

			OneshotLoopStatic_lastInput = inputState; //save input state
		}
		// Clearing on any false result keeps the counter at 0 between pulses.
		if(!rslt) OneshotLoopStatic_counter = 0;

		// When outputState is true the output idles at 1 and drops to 0 during a pulse.
		if((rslt) ^ (outputState))
		{
			comp.set("",new BStatusNumeric(1.0));
			if(x == 0) 
				return;
		}
		comp.set("",new BStatusNumeric(0.0));

	}

	private final void reset()
	{
		OneshotLoopStatic_lastInput=false;
		OneshotLoopStatic_counter=0;
	}
	public BSimulationOneShot()
	{
		this.reset();
	}
}
