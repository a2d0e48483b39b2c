package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
* The <code>BLogarithmConfig</code> used for listing the configuration parameters of 
* Logarithm function Block.
*
 */

public class BLogarithmConfig extends BObject implements IFunctionBlockConfig 
{ 
	 // Returns the TYPE
	 
	public Type getType() { return TYPE; } 
	public static final Type TYPE; 
	
	static Class typeClass;
	
	private static final String[] slotNames = {unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))}; 

	static
	{
		Class ownClass = BLogarithmConfig.typeClass;
		if (ownClass == null)
		{
			ownClass = loadClass(unscrambleString(unscrambleChars("")), false);
			BLogarithmConfig.typeClass = ownClass;
		}
		TYPE = Sys.loadType(ownClass);
	}
	
	// Reads the second config slot of the block.
	
	public short getConfig1(BHoneywellComponent c) {
		
		short val= 0;
		try {
			val = (short)((BStatusNumeric)c.get(slotNames[1])).getValue();
			
		} catch(Exception e) {
			
			e.printStackTrace();
		}
		
		return val;
	}

	 // Reads the first config slot of the block.
	
	public short getConfig3(BHoneywellComponent c) {
		
		short val= 0;
		try {
			val = (short)((BStatusNumeric)c.get(slotNames[0])).getValue();
			
		} catch(Exception e) {
			
			e.printStackTrace();
		}
		
		return val;
	}
	
	
	// Writes the second config slot of the block.
	 
		public void setConfig1(BHoneywellComponent c, byte val)
		{
			try
			{
				((BStatusNumeric)c.get(slotNames[1])).setValue(val);
			} catch(Exception e) { e.printStackTrace(); }
		}
		 
	  // Not used by this block.
		
		public void setConfig2(BHoneywellComponent c, byte val) { }
		
		public short getConfig2(BHoneywellComponent c) {return 0; }
		 
		// Writes the first config slot of the block.
		 
		public void setConfig3(BHoneywellComponent c, byte val)
		{
			try
			{
				((BStatusNumeric)c.get(slotNames[0])).setValue(val);
			} catch(Exception e) { e.printStackTrace(); }
		}

		// Resolves the element class of the named array class.
		static Class loadClass(String name, boolean keepArray)
		{
			try
			{
				Class cls = Class.forName(name);
				if (!keepArray)
				{
					cls = cls.getComponentType();
				}
				return cls;
			}
			catch (ClassNotFoundException e)
			{
				String message = e.getMessage();
				throw new NoClassDefFoundError(message);
			}
		}

		// Decodes the scrambled string constants.
		private static char[] unscrambleChars(String s)
		{
			char[] chars = s.toCharArray();
			if (chars.length < 2)
			{
				chars[0] ^= 0x50;
			}
			return chars;
		}

		private static String unscrambleString(char[] chars)
		{
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
				case 0:
					key = 74;
					break;
				case 1:
					key = 90;
					break;
				case 2:
					key = 85;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 80;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}
	 
}
