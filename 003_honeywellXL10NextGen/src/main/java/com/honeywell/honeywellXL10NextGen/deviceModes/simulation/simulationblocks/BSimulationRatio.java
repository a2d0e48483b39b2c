/*
 * Computes one output value by piecewise-linear interpolation of an input against the points (X1,
 * Y1) and (X2, Y2), using a mode value to pick the curve. The execute method reads six numeric
 * slots from the coord component and writes the result into one output slot on that same
 * component. If any of the five interpolation inputs is invalid, the output is either FL_INVALID
 * or, in the I3 case, Y1. The remaining methods rebuild slot-name strings and resolve the Niagara
 * Type while the class loads.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationRatio
extends BComponent implements BISimulation{

	//////////////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////////////

	public static final Type TYPE;

	/**
	 * Caches the class that the static block resolves, so the name lookup runs only while this
	 * field is still null.
	 */
	static Class typeClass;

	// string constants are stored masked and unmasked on class load
	private static final String slotNames [] = {
		/* 0 */  decode(toKeyChars("")),
		/* 1 */  decode(toKeyChars("")),
		/* 2 */  decode(toKeyChars("")),
		/* 3 */  decode(toKeyChars("")),
		/* 4 */  decode(toKeyChars("")),
		/* 5 */  decode(toKeyChars("")),
	};

	static
	{
		Class cls = BSimulationRatio.typeClass;
		if (cls == null)
		{
			// keepArrayType is false here, so the resolved name must denote an array class, and
			// TYPE is loaded for that array's element type.
			cls = classForName(decode(toKeyChars("")), false);
			BSimulationRatio.typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}


	public Type getType()
	{
		return TYPE;
	}



	public void execute(BComponent coord,BSimulationStruct data)
	{
		BStatusNumeric Input=new BStatusNumeric();
		BStatusNumeric X1=new BStatusNumeric();
		BStatusNumeric Y1=new BStatusNumeric();		
		BStatusNumeric X2=new BStatusNumeric();
		BStatusNumeric Y2=new BStatusNumeric();
		BStatusNumeric WarmSel=new BStatusNumeric();
		BStatusNumeric output=new BStatusNumeric();
		// Starts as FL_INVALID, so any path that never assigns it writes the invalid marker to the
		// output slot.
		double result = BHoneywellUtil.FL_INVALID;

		// A failure while reading is printed and not rethrown. Values set before the failure stay
		// in place, and the validity check below still runs on them.
		try
		{
			Input.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot("")));
			X1.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[2])));
			X2.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[5])));
			Y1.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[1])));
			Y2.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[4])));
			// WarmSel is read with getDVal rather than getDValInvalid, and it takes no part in the
			// invalid-input check below.
			WarmSel.setValue(BHoneywellUtil.getDVal(coord,coord.getSlot(slotNames[0])));				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		if((BHoneywellUtil.isInvalid(Input.getValue()))||(BHoneywellUtil.isInvalid(X1.getValue()))||(BHoneywellUtil.isInvalid(X2.getValue()))||(BHoneywellUtil.isInvalid(Y1.getValue()))||(BHoneywellUtil.isInvalid(Y2.getValue())))
		{
			// In the I3 case, Y1 is output only when every one of the five input slots passes
			// isValidInput. Otherwise the output stays FL_INVALID.
			if(BHoneywellUtil.isI3Selected(coord))
			{
				if((BHoneywellUtil.isValidInput(coord,coord.getSlot("")))&&(BHoneywellUtil.isValidInput(coord,coord.getSlot(slotNames[2])))&&(BHoneywellUtil.isValidInput(coord,coord.getSlot(slotNames[1])))&&(BHoneywellUtil.isValidInput(coord,coord.getSlot(slotNames[5])))&&(BHoneywellUtil.isValidInput(coord,coord.getSlot(slotNames[4]))))
					result=Y1.getValue();
			}
			output.setValue(result);
			coord.set(slotNames[3],output);
			return;
		}

		// Mode 1 splits the input range at X1. Below X1 the line runs from (0, 0) to (X1, Y1), and
		// at or above X1 it runs from (X1, Y1) to (X2, Y2). For example, with X1 = 10, an input of
		// 4 uses the segment from the origin.
		if(WarmSel.getValue()==1)
		{
			if(Input.getValue()<X1.getValue())
			{
				result=(BHoneywellUtil.xyline(Input.getValue(),0.0,X1.getValue(),0.0,Y1.getValue(),false));
			}
			else
			{
				result=(BHoneywellUtil.xyline(Input.getValue(),X1.getValue(),X2.getValue(),Y1.getValue(),Y2.getValue(),false));
			}
		}

		else
		{
			// Mode 2 differs from the default only by passing true as the last argument to xyline.
			// Any WarmSel value other than 1 or 2 takes the default branch.
			if(WarmSel.getValue()==2)
			{
				result=(BHoneywellUtil.xyline(Input.getValue(),X1.getValue(),X2.getValue(),Y1.getValue(),Y2.getValue(),true));
			}
			else
				result=(BHoneywellUtil.xyline(Input.getValue(),X1.getValue(),X2.getValue(),Y1.getValue(),Y2.getValue(),false));
		}

		output.setValue(result);
		coord.set(slotNames[3],output);
	}

	static Class classForName(String name, boolean keepArrayType)
	{
		try
		{
			Class cls = Class.forName(name);
			// With keepArrayType false, getComponentType replaces the loaded class with its
			// element type. A missing class becomes NoClassDefFoundError, so class loading fails.
			if (!keepArrayType)
			{
				cls = cls.getComponentType();
			}
			return cls;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static char[] toKeyChars(String s)
	{
		char[] chars = s.toCharArray();
		// When the array has fewer than two characters, its first character is XORed with 0x48
		// before decode applies its own keys.
		if (chars.length < 2)
		{
			chars[0] ^= 0x48;
		}
		return chars;
	}

	/**
	 * Each character is XORed with one of five fixed keys picked by its position modulo 5, so
	 * positions 0, 5 and 10 share a key. The result is interned.
	 */
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 83;
					break;
				case 1:
					key = 80;
					break;
				case 2:
					key = 53;
					break;
				case 3:
					key = 38;
					break;
				default:
					key = 72;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
