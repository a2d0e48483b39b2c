/*
 * Computes the priority-select output for the component passed to execute and writes it into one
 * of that component's slots. A selector slot and BSimulationXOr.branchFlag first pick between a
 * fallback value and invalid. Then four selector/value pairs are scanned in order, and a true
 * selector's paired value replaces that result. The slot names and the TYPE registered with Sys
 * are built when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Simulation of the priority select block: the output takes the value paired
 * with the first enabled selector.
 */
public class BSimulationSelPrty extends BComponent implements BISimulation
{
	/**
	 * Indexed by position in execute; each entry is passed through xorChars and then xorString
	 * during class initialisation.
	 */
	private static final String[] slotNames =
		 {
		xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
		xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars(""))
		 };

	public void execute(BComponent brik,BSimulationStruct simStruct)
	{
		// Read once, so every branch below sees the same flag value.
		final boolean simXOrBranch = BSimulationXOr.branchFlag != 0;

		BStatusNumeric output = new BStatusNumeric();

		try
		{
			// The cast truncates, so a reading of 0.6 counts as a zero selector.
			int sel = (int) BHoneywellUtil.getDVal(brik,brik.getSlot(slotNames[1]));
			boolean enabled;
			// Zero enables the fallback only when branchFlag is nonzero; any other value,
			// including a negative one, enables it.
			if (0 == sel)
			{
				enabled = simXOrBranch;
			}
			else
			{
				enabled = true;
			}
			if(enabled)
			{
				output.setValue(BHoneywellUtil.getDValInvalid(brik,brik.getSlot(slotNames[5])));
				// With branchFlag set, the fallback is discarded, so only a true selector in the
				// loop below can give a real value.
				if(simXOrBranch){
					output.setValue(BHoneywellUtil.FL_INVALID);
				}
			}
			else
			{
				output.setValue(BHoneywellUtil.FL_INVALID);
			}

			BUtilityClass.LOG.trace(slotNames[7]+output.getValue());
			// first four entries are the selectors, the last four the values paired with them
			double[] slotValue =
			{
				BHoneywellUtil.getDVal(brik, brik.getSlot(slotNames[3])),
				BHoneywellUtil.getDVal(brik, brik.getSlot(slotNames[2])),
				BHoneywellUtil.getDVal(brik, brik.getSlot(slotNames[6])),
				BHoneywellUtil.getDVal(brik, brik.getSlot(slotNames[0])),
				BHoneywellUtil.getDValInvalid(brik, brik.getSlot(slotNames[5])),
				BHoneywellUtil.getDValInvalid(brik, brik.getSlot(slotNames[10])),
				BHoneywellUtil.getDValInvalid(brik, brik.getSlot(slotNames[8])),
				BHoneywellUtil.getDValInvalid(brik, brik.getSlot(slotNames[4])),
			};
			// Selectors sit at indices 0 to 3 and their values at i + 4. With branchFlag 0 the
			// first true selector wins; otherwise the scan goes on and the last one wins. Example:
			// selectors 0,1,1,0 give value 2, or value 3 when branchFlag is nonzero.
			for (int i = 0; i <= 3; i++)
			{
				if (BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(slotValue[i]),false))
				{
					output.setValue(slotValue[i + 4]);
					if (!simXOrBranch)
					{
						break;
					}
				}
			}
		}
		catch (Exception e){
			// The exception is only printed, so the output slot is still written below with the
			// last value set before the failure.
			e.printStackTrace();
		}
		brik.set(slotNames[9], output);
	}

	public Type getType() {return TYPE;}
	public static final Type TYPE;
	static Class loadedClass;

	static
	{
		Class typeClass = loadedClass;
		if (typeClass == null)
		{
			// Passing false makes loadClass return the component type of the named class, and the
			// result is cached in loadedClass.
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
			if (!wrapper)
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
	private static char[] xorChars(String name)
	{
		char[] chars = name.toCharArray();
		if (chars.length < 2)
		{
			// Only strings shorter than two characters get this XOR on their first char; longer
			// strings come back unchanged.
			chars[0] ^= 0x69;
		}
		return chars;
	}

	/** Second decoding step of the encoded string constants. */
	private static String xorString(char[] chars)
	{
		int length = chars.length;
		int index = 0;
		do
		{
			int key;
			// The key repeats every five positions: indices 0 and 5 use 11, and index 7 uses 88.
			switch (index % 5)
			{
				case 0:
					key = 11;
					break;
				case 1:
					key = 11;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 58;
					break;
				default:
					key = 105;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		while (index < length);
		// Interning returns the pooled instance, so equal results share one String.
		return new String(chars).intern();
	}
}
