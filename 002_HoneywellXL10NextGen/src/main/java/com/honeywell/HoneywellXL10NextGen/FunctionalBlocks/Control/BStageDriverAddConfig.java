/*
 * Keeps one small integer setting of a function block as a BDouble facet on a component slot, with
 * the slot name at slotNames[1] and the facet key at slotNames[0]. getConfig1 and setConfig1 form
 * the only working pair. The second and third settings read as 0 and ignore writes. The framework
 * type is registered once when the class initializes.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Control;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BStageDriverAddConfig is the IFunctionBlockConfig implementation for the stage driver add function block.
 *
 */

public class BStageDriverAddConfig extends BObject implements IFunctionBlockConfig
{
	public static final Type TYPE;
	static Class typeClass;
	
	 public Type getType() 
	 {
		return TYPE;
	 }
	 
	 /**
	  * Both names are built by the two decodeString overloads while the class initializes, before
	  * the static block at the end runs.
	  */
	 private static final String[] slotNames = {decodeString(decodeString("")), decodeString(decodeString(""))};
	 
	 //Public Methods

	public short getConfig1(BHoneywellComponent comp)
	{
		short stageNumAlarmConfig = 0;
		// This lookup sits outside the try, so an exception from getSlot or getSlotFacets reaches
		// the caller instead of being printed.
		BFacets facets = comp.getSlotFacets(comp.getSlot(slotNames[1]));
		try
		{
				// If the value is null or not a BDouble, the cast or getInt throws and the catch
				// leaves the result at 0. Large values wrap when narrowed, so 70000 becomes 4464.
				stageNumAlarmConfig = (short)(((BDouble)facets.get(slotNames[0])).getInt());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return stageNumAlarmConfig;
	}

	public short getConfig2(BHoneywellComponent comp)
	{
		return 0;
	}

	public void setConfig1(BHoneywellComponent comp, byte value)
	{
	    try{
	    	Slot slot = comp.getSlot(slotNames[1]);
			BFacets existing = comp.getSlotFacets(slot);
			// The byte is widened and turned into text before parsing, so a negative byte such as
			// -5 is stored as -5.0.
			BFacets mine = BFacets.make(slotNames[0], BDouble.make(Integer.toString((int)value)));
			BFacets compFacets = BFacets.make(existing,mine);
			comp.setFacets(slot, compFacets);
		  }
		  catch (Exception e)
		  {
		     e.printStackTrace();
		  }
	}

	public void setConfig2(BHoneywellComponent comp, byte value)
	{
	}
	
		public short getConfig3(BHoneywellComponent comp)
		{
			return 0;
		}
	
		public void setConfig3(BHoneywellComponent comp,byte value)
		{
			
		}

	// XORs each character with a five-step key; a one-character array is decoded before the length check
	private static final String decodeString(final char[] chars)
	{
		int length = chars.length;
		int index = 0;
		boolean checkLength = length > 1;
		while (true)
		{
			if (checkLength && index >= length)
			{
				return new String(chars).intern();
			}
			int key;
			switch (index % 5)
			{
				case 0:
					key = 73;
					break;
				case 1:
					key = 61;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 65;
					break;
				default:
					key = 30;
					break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
			checkLength = true;
		}
	}
	
	// Only a one-character string has its first character masked here
	private static final char[] decodeString(final String s)
	{
		final char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
			{
				return chars;
			}
		}
		while (length == 0);
		chars[0] ^= 0x1e;
		return chars;
	}

	/**
	 * Loads the named class and, when b is false, returns its array element type. A missing class
	 * is rethrown as NoClassDefFoundError.
	 */
	static Class resolveClass(final String a, final boolean b)
	{
		try
		{
			Class class1=Class.forName(a);
			if (!b) 
			{
				class1=class1.getComponentType();
			}
			return class1;
		}
		catch(ClassNotFoundException cnfe)
		{
			String s=cnfe.getMessage();
			throw new NoClassDefFoundError(s);
		}
	}
	
	//static initializer
	static 
	{
		// The class is resolved only while typeClass is unset, then registered with Sys.loadType
		// to fill TYPE.
		Class z=typeClass;
		
		if(z==null)
		{
			z=resolveClass(decodeString(decodeString("")),false);
			typeClass=z;
		}
		TYPE=Sys.loadType(z);
	}
}
