/*
 * Accumulates run time. Each execute call in which the block is enabled and running adds one to a
 * per-instance seconds counter, and every 60 counts add one whole unit to the Input total. The
 * accumulated total is read back from the same slot it is written to, so the value carries over
 * between calls through the coord component. A reset input loads a reset value and clears the
 * seconds counter. After the update, the total is published along with derived seconds, hours and
 * days values, and getSlotValue decides how an unwired Enable slot is treated.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationRuntime_Acc
extends BComponent implements BISimulation{

	//////////////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////////////

	public static final Type TYPE;

	static Class typeClass;

	// string constants are stored masked and unmasked on class load
	private static final String slotNames[] = {
		/* 0 */  decode(toKeyChars("")),
		/* 1 */  decode(toKeyChars("")),
		/* 2 */  decode(toKeyChars("")),
		/* 3 */  decode(toKeyChars("")),
		/* 4 */  decode(toKeyChars("")),
		/* 5 */  decode(toKeyChars("")),
		/* 6 */  decode(toKeyChars("")),
		/* 7 */  decode(toKeyChars("")),
		/* 8 */  decode(toKeyChars("")),
		/* 9 */  decode(toKeyChars(""))
	};

	static
	{
		Class cls = BSimulationRuntime_Acc.typeClass;
		if (cls == null)
		{
			cls = classForName(decode(toKeyChars("")), false);
			BSimulationRuntime_Acc.typeClass = cls;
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
		BStatusNumeric ResetVal=new BStatusNumeric();
		BStatusNumeric Reset=new BStatusNumeric();		
		BStatusNumeric Enable=new BStatusNumeric();
		BStatusNumeric MinTmp=new BStatusNumeric();
		BStatusNumeric RunTime=new BStatusNumeric();
		BStatusNumeric SumRunTime=new BStatusNumeric();
		BStatusNumeric HrTmp=new BStatusNumeric();
		BStatusNumeric DayTmp=new BStatusNumeric();
		

		try
		{
			// This slot is also where the total is written back at the end, so each call continues
			// from the previous result.
			Input.setValue(BHoneywellUtil.getDVal(coord,coord.getSlot(slotNames[9])));
			BUtilityClass.LOG.trace(new StringBuffer(slotNames[3]).append(Input.getValue()).toString());
			// An invalid reset value, reset command or run command is treated as 0.0, so a missing
			// input neither resets nor counts.
			ResetVal.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[6])));
			if (BHoneywellUtil.isInvalid(ResetVal.getValue())){
				ResetVal.setValue(0.0);					
			}
			
			Reset.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[1])));
			if (BHoneywellUtil.isInvalid(Reset.getValue())){
				Reset.setValue(0.0);					
			}
			
			// Enable goes through getSlotValue, so an unlinked type-0 slot reads as 1.0 and the
			// block counts as enabled.
			Enable.setValue(getSlotValue(coord, coord.getSlot(slotNames[7])));
			RunTime.setValue(BHoneywellUtil.getDValInvalid(coord,coord.getSlot(slotNames[5])));
			if (BHoneywellUtil.isInvalid(RunTime.getValue())){
				RunTime.setValue(0.0);					
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Negative reset values are clamped to 0.0. For example, a ResetVal of -5 reloads the
		// total as 0.
		if ((BHoneywellUtil.isInvalid(ResetVal.getValue())) || (ResetVal.getValue() < 0)) {					
			ResetVal.setValue(0.0);
		}
		
		// The labelled block lets a reset skip counting, but only when branchFlag is 0. Otherwise
		// the same call can also count.
		accumulate:
		{
			if(BHoneywellUtil.getFValAsBoolean(Reset, false)){
				Input.setValue(ResetVal.getValue());
				RunTLoopStatic_runTSeconds=0.0;
				if (BSimulationXOr.branchFlag == 0) break accumulate;
			}
			
			
			// getFValAsBoolean defaults to true for Enable and to false for RunTime, so counting
			// happens only when RunTime reads as true.
			if(BHoneywellUtil.getFValAsBoolean(Enable, true))				
			{
				if(BHoneywellUtil.getFValAsBoolean(RunTime, false))
				{
					RunTLoopStatic_runTSeconds+=1.0;
					// The 60th count clears the counter and adds 1 to Input. For example, with
					// Input = 7 and the counter at 59, this call gives Input = 8 and a counter of
					// 0.
					if(RunTLoopStatic_runTSeconds>=60.0)
					{
						RunTLoopStatic_runTSeconds=0.0;
						Input.setValue(Input.getValue()+1.0);
					}
				}
			}
		}
		
		MinTmp.setValue(Input.getValue());
		
		// Input is taken as minutes. For example, Input = 90 with 15 counted seconds gives
		// SumRunTime = 5415, HrTmp = 1.5 and DayTmp = 0.0625.
		HrTmp.setValue(Input.getValue()/60.0);
		DayTmp.setValue(Input.getValue()/1440);
		double SecTmp=MinTmp.getValue() * 60.0;
		SumRunTime.setValue(SecTmp + RunTLoopStatic_runTSeconds);
		
		coord.set(slotNames[9],Input);
		coord.set(slotNames[2],SumRunTime);
		coord.set(slotNames[4],HrTmp);
		coord.set(slotNames[8],DayTmp);
	}

	/**
	 * The value of the slot is returned by invoking this function.
	 */
	private final double getSlotValue(BComponent coord, Slot s){
		// The slot's own value is returned, except when a type-0 slot, or a type-1 or type-2 slot
		// without userDefined2, is not a link target. In those cases it returns 1.0. When
		// branchFlag is nonzero, a type-1 or type-2 slot re-reads its own value, which replaces
		// that 1.0.
		int configFlag = BSimulationXOr.branchFlag;
		int x = 8;
		BFacets f = s.getFacets();
		// The facet key is slotNames[0]. When the facet is absent, x stays 8, which returns the
		// raw slot value.
		String strType = ((f.gets(slotNames[0], null)));
		
		if(strType != null){ //Non-QuickCompile blocks
			x = Integer.parseInt(strType);
		}
		double value = 0.0;
		value = ((BStatusNumeric)coord.get(s.getName())).getValue();

		if(x==3 || x==7){}
			else if(x==0)
			{
				if(!coord.isLinkTarget(s))
				{
					value = 1.0;
				}
				if (configFlag == 0) return value;
			}
		if (x==1 || x==2)
		{
			if(!Flags.isUserDefined2(coord, s))
			{
				if(!coord.isLinkTarget(s))
				{
					value = 1.0;
				}
				if (configFlag == 0) return value;
			}
			value = ((BStatusNumeric)coord.get(s.getName())).getValue();
		}
		return value;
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


	/**
	 * Clears the seconds counter that execute advances. The counter belongs to this instance and
	 * lives only in memory, not in a slot.
	 */
	private final void resetRunTime() {
		this.RunTLoopStatic_runTSeconds = 0;
	}

	public BSimulationRuntime_Acc() {
		resetRunTime();
	}

	private static char[] toKeyChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
		{
			// When the array has fewer than two characters, its first character is XORed with 0x2a
			// before decode applies its own keys.
			chars[0] ^= 0x2a;
		}
		return chars;
	}

	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 27;
					break;
				case 1:
					key = 61;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 66;
					break;
				default:
					key = 42;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}



	/**
	 * RunTime variable to track seconds
	 */
	public double RunTLoopStatic_runTSeconds;

	
}
