package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
* The <code>BMulConfig</code> used for listing the configuration parameters of 
* the multiply function Block.
*
 */

public class BMulConfig extends BObject implements IFunctionBlockConfig 
{ 
	 // Returns the TYPE
	 
	public Type getType() { return TYPE; } 
	public static final Type TYPE; 
	
	
	static Class typeClass;
	
	private static final String[] slotNames = {unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars(""))}; 

	static
	{
		Class ownClass = BMulConfig.typeClass;
		if (ownClass == null)
		{
			ownClass = loadClass(unscrambleString(unscrambleChars("")), false);
			BMulConfig.typeClass = ownClass;
		}
		TYPE = Sys.loadType(ownClass);
	}
	
	/*
	 * Reads the second config slot of the block.
	 * config1
	 * */
	
	public short getConfig1(BHoneywellComponent c) {
		
		short val= 0;
		try {
			val = (short)((BStatusNumeric)c.get(slotNames[1])).getValue();
			
		} catch(Exception e) {
			
			e.printStackTrace();
		}
		
		return val;
	}

	// Reads the first config slot of the block, config3
	
	public short getConfig3(BHoneywellComponent c) {
		
		short val= 0;
		try {
			val = (short)((BStatusNumeric)c.get(slotNames[0])).getValue();
			
		} catch(Exception e) {
			
			e.printStackTrace();
		}
		
		return val;
	}
	
	/*
	 * Writes the second config slot of the block.
	 * config1
	 * */
	 
		public void setConfig1(BHoneywellComponent c, byte val) {
			
			try {
				((BStatusNumeric)c.get(slotNames[1])).setValue(val);
			} catch(Exception e) { e.printStackTrace(); }
		}
		
		 // Not used by this block.
		
		public void setConfig2(BHoneywellComponent c, byte val) { }
		
		public short getConfig2(BHoneywellComponent c) {return 0; }
		 
		 
		// Writes the first config slot of the block, config3
		
		public void setConfig3(BHoneywellComponent c, byte val) {
			
			try {
				((BStatusNumeric)c.get(slotNames[0])).setValue(val);
			} catch(Exception e) { e.printStackTrace(); }
		}

		// Resolves the element class of the named array class.
		static Class loadClass(String name, boolean keepArray) {
			try {
				Class cls = Class.forName(name);
				if (!keepArray) {
					cls = cls.getComponentType();
				}
				return cls;
			} catch (ClassNotFoundException e) {
				String message = e.getMessage();
				throw new NoClassDefFoundError(message);
			}
		}

		// Decodes the scrambled string constants.
		private static char[] unscrambleChars(String s) {
			char[] chars = s.toCharArray();
			if (chars.length < 2) {
				chars[0] ^= 0x4a;
			}
			return chars;
		}

		private static String unscrambleString(char[] chars) {
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 75;
					break;
				case 1:
					key = 74;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 74;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}
	 
}
