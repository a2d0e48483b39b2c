/*
 * Adds a reset offset to an input value and writes the sum to one output slot of the coord
 * component. The offset comes from xyline, which is fed the four parameter slots Low, High, InTrig
 * and OutTrig. Before that, isSlotValid checks how each parameter slot is wired, using a type
 * number kept in the slot's facets. Two fault cases write either FL_INVALID or the plain input.
 * Whether those cases return early depends on the shared BSimulationXOr.branchFlag.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationReset extends BComponent implements BISimulation{

	//////////////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////////////

	public static final Type TYPE;

	static Class typeClass;

	// string constants are stored masked and unmasked on class load
	private static final String slotNames [] = {
		/* 0 */  decode(toKeyChars("")),
		/* 1 */  decode(toKeyChars("")),
		/* 2 */  decode(toKeyChars("")),
		/* 3 */  decode(toKeyChars("")),
		/* 4 */  decode(toKeyChars("")),
		/* 5 */  decode(toKeyChars("")),
		/* 6 */  decode(toKeyChars("")),
	};

	static
	{
		Class cls = BSimulationReset.typeClass;
		if (cls == null)
		{
			cls = classForName(decode(toKeyChars("")), false);
			BSimulationReset.typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}
	
	
	public Type getType()
	{
		return TYPE;
	}
	
	
	
	public void execute(BComponent coord,BSimulationStruct data)
	{
		// When branchFlag is 0, each fault case writes its output and returns. When it is nonzero,
		// execution goes on, and the write at the end of the method replaces the fault output.
		int configFlag = BSimulationXOr.branchFlag;
		BStatusNumeric Input=new BStatusNumeric();
		BStatusNumeric Low=new BStatusNumeric();
		BStatusNumeric High=new BStatusNumeric();		
		BStatusNumeric InTrig=new BStatusNumeric();
		BStatusNumeric OutTrig=new BStatusNumeric();
		BStatusNumeric Sel=new BStatusNumeric();
		BStatusNumeric output=new BStatusNumeric();
		
		// Read errors are printed and swallowed, so the checks below run on whatever values were
		// set before the failure.
		try
		{
			Input.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[3])));
			Low.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[1])));
			High.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[0])));
			InTrig.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[2])));				
			OutTrig.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[4])));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		boolean tmpLow = false;
		boolean tmpHigh = false;
		boolean tmpInTrig = false;
		boolean tmpOutTrig = false;
		
		// These checks look at wiring and facets, not at values. A connected slot can still carry
		// an invalid number, which the second check below catches.
		tmpLow = isSlotValid(coord, coord.getSlot(slotNames[1]));
		tmpHigh = isSlotValid(coord, coord.getSlot(slotNames[0]));
		tmpInTrig = isSlotValid(coord, coord.getSlot(slotNames[2]));
		tmpOutTrig = isSlotValid(coord, coord.getSlot(slotNames[4]));
		
		if((BHoneywellUtil.isInvalid(Input.getValue()))||(!tmpLow)||(!tmpHigh)||(!tmpInTrig)||(!tmpOutTrig))
		{
			output.setValue(BHoneywellUtil.FL_INVALID);
			coord.set(slotNames[5],output);
			if (configFlag == 0) return;
		
		}

		// Each slot is wired, but one of the four parameters holds an invalid value, so the input
		// is passed straight through as the output.
		if((BHoneywellUtil.isInvalid(Low.getValue()))||(BHoneywellUtil.isInvalid(High.getValue()))||(BHoneywellUtil.isInvalid(InTrig.getValue()))||(BHoneywellUtil.isInvalid(OutTrig.getValue())))
		{
			coord.set(slotNames[5],Input);
			if (configFlag == 0) return;
		}
	
		// The arguments go in exactly as written: Low first, then High and InTrig, then 0.0 and
		// OutTrig, with the final flag true. The value that comes back is added to Input as the
		// offset.
		Sel.setValue(BHoneywellUtil.xyline(Low.getValue(),High.getValue(),InTrig.getValue(),0.0,OutTrig.getValue(),true));
		output.setValue(Input.getValue()+Sel.getValue());
		coord.set(slotNames[5],output);
	}
	
	/**
	 * This method checks whether the underlying type is valid  or not.
	 */
	private final boolean isSlotValid(BComponent coord, Slot s){
		// Returns false in only two cases: a type-0 slot that is not a link target, or a type-1 or
		// type-2 slot that is neither a link target nor flagged userDefined2. Types 3 and 7, and
		// any other type including the default 8, return true.
		int configFlag = BSimulationXOr.branchFlag;
		int x = 8;
		BFacets f = s.getFacets();
		// The facet key is the last slotNames entry. When the facet is absent, x stays 8. A
		// non-numeric facet value throws NumberFormatException to the caller.
		String strType = f.gets(this.slotNames[(this.slotNames.length-1)], null);
		if(strType != null){ //Non-QuickCompile blocks
			x = Integer.parseInt(strType);
		}
		// The slot must hold a BStatusNumeric, or this cast throws ClassCastException.
		double value = ((BStatusNumeric)coord.get(s.getName())).getValue();
		if(x==3 || x==7){}
		else if(x==0)
		{
			if(!coord.isLinkTarget(s))
				return false;
			if (configFlag == 0) return true;
		}
		if (x==1 || x==2)
		{
			if(!Flags.isUserDefined2(coord, s))
			{
				if(!coord.isLinkTarget(s))
					return false;
				if (configFlag == 0) return true;
			}
			value = ((BStatusNumeric)coord.get(s.getName())).getValue();
		}
		return true;
	}

	static Class classForName(String name, boolean keepArrayType)
	{
		try
		{
			Class cls = Class.forName(name);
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
		// When the array has fewer than two characters, its first character is XORed with 0x6d
		// before decode applies its own keys.
		if (chars.length < 2)
		{
			chars[0] ^= 0x6d;
		}
		return chars;
	}

	/**
	 * Uses the same position-modulo-5 XOR scheme as the other blocks, with this class's own five
	 * keys.
	 */
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 39;
					break;
				case 1:
					key = 35;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 68;
					break;
				default:
					key = 109;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
