package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * BSimulationOverride is the simulation class of the block OverRide. Main function is to provide one numeric output. This output is set to
 * the first valid one of 8 prioritized inputs, or to a null value if none is valid; state is not retained between scans.
 */
public class BSimulationOverride extends BComponent implements BISimulation
{
	public Type getType() { return TYPE; }
	public static final Type TYPE;

	// Decodes an entry of the obfuscated string table
	private static String decodeString(char[] x)
	{
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 86; break;
				case 1: key = 106; break;
				case 2: key = 64; break;
				case 3: key = 23; break;
				default: key = 63; break;
			}
			x[i] ^= (char)key;
			i++;
		} while (i < x.length);
		return new String(x).intern();
	}

	static Class typeClass;

	private static final String[] slotNames = { decodeString(decodeChars("")), 
		decodeString(decodeChars("")), decodeString(decodeChars("")), 
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")), };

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
		s[0] ^= 63;
		return s;
	}

	public void execute(BComponent comp, BSimulationStruct simulationStruct) 
	{
		BStatusNumeric rslt = new BStatusNumeric();
		int i=0,Over=0;
		String[] slotNames1 = { slotNames[1], slotNames[6], slotNames[0], slotNames[5], slotNames[8], slotNames[4], slotNames[3], slotNames[7]};
		comp.set(slotNames[2],new BStatusNumeric(0.0, BStatus.nullStatus));
		for(i=0;i<8 && Over==0;i++)
		{
			rslt.setValue(BHoneywellUtil.getDValInvalid(comp,comp.getSlot(slotNames1[i])));
			if(!BHoneywellUtil.isInvalid(rslt.getValue()))
			{
				comp.set(slotNames[2],rslt);
				Over=1;
			}
		}
	}
}
