/*
 * Keeps two small integer settings of a function block as BDouble facets under the shared key
 * slotNames[1]. The first sits on the slot named by slotNames[4] and the second on the slot named
 * by slotNames[0]. Each setter merges its entry into that slot's current facets and writes them
 * back. Each getter reads the entry back as a short and falls back to 0 on failure. The third
 * setting reads as 0 and ignores writes.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Control;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BStageDriverConfig is the IFunctionBlockConfig implementation for the stage driver function block.
 *
 */

public class BStageDriverConfig extends BObject implements IFunctionBlockConfig
{
	public static final Type TYPE;
	static Class typeClass;
	
	 public Type getType() 
	 {
		return TYPE;
	 }
	 
	 /**
	  * These five names are built while the class initializes. Indices 0 and 4 name slots, 1 is
	  * the shared facet key, and 2 and 3 are the text placed around the value in the trace
	  * message.
	  */
	 private static final String[] slotNames = {decodeString(decodeString("")), decodeString(decodeString("")), decodeString(decodeString("")), decodeString(decodeString("")), decodeString(decodeString(""))};

	 //Public Methods

	public short getConfig1(BHoneywellComponent comp)
	{
		short numOutputs = 0;
		// This lookup sits outside the try, so an exception from it reaches the caller instead of
		// being printed.
		BFacets facets = comp.getSlotFacets(comp.getSlot(slotNames[4]));
		try
		{
				// A null or non-BDouble value makes the cast or getInt throw, which leaves the
				// result at 0. Values beyond the short range wrap when narrowed.
				numOutputs = (short)(((BDouble)facets.get(slotNames[1])).getInt());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return numOutputs;
	}

	public short getConfig2(BHoneywellComponent comp)
	{
		short configValue = 0;
		BFacets facets = comp.getSlotFacets(comp.getSlot(slotNames[0]));
		try
		{
				configValue = (short)(((BDouble)facets.get(slotNames[1])).getInt());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return configValue;
	}

	public void setConfig1(BHoneywellComponent comp, byte value)
	{
	    
	    try {
	    	Slot slot = comp.getSlot(slotNames[4]);
			BFacets existing = comp.getSlotFacets(slot);
			// Byte.toString keeps the sign, so -3 is stored as -3.0. The number is parsed back
			// from this text.
			BFacets mine = BFacets.make(slotNames[1], BDouble.make(Byte.toString(value)));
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
		try 	{
		    
		    Slot slot = comp.getSlot(slotNames[0]);
			BFacets existing = comp.getSlotFacets(slot);
			BFacets mine = BFacets.make(slotNames[1], BDouble.make(Byte.toString(value)));
			
			// The message is built and logged before the facets are written, so it appears even if
			// setFacets then fails.
			BUtilityClass.LOG.trace(new StringBuffer(slotNames[2]).append(value).append(slotNames[3]).toString());
			
			// The merged set is written, not the single new entry alone, so the slot keeps its
			// other facets.
			BFacets compFacets = BFacets.make(existing,mine);
			comp.setFacets(slot, compFacets);
		  }
		  catch (Exception e)
		  {
		     e.printStackTrace();
		  }
	}

		public short getConfig3(BHoneywellComponent comp)
		{
			return 0;
		}

		public void setConfig3(BHoneywellComponent comp,byte value)
		{
			
		}

	//Private Methods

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
					key = 126;
					break;
				case 1:
					key = 118;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 61;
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
		chars[0] ^= 0x3d;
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
