/*
 * Reads and writes two status-numeric slots of a given component, looked up by name, as small
 * integers for IFunctionBlockConfig; a third config value is fixed at 0. Every lookup or cast
 * failure is printed and swallowed, so getters then return 0 and setters leave the component
 * unchanged. The type is resolved once, in the static block, from a class name.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPidConfig extends BObject implements IFunctionBlockConfig{
	public static final Type TYPE;
	static Class configClass;
	private static final String[] strings = {fromXorChars(toXorChars("")),
      fromXorChars(toXorChars(""))};
	
	static{
		Class clazz;
		if((clazz = configClass) == null)
      clazz = configClass = loadClass(fromXorChars(toXorChars("")), false);
		TYPE = Sys.loadType(clazz);
	}
	public Type getType()
	{
		return TYPE;
	}
	public short getConfig1(BHoneywellComponent component) {
		short val=0;
		  // The double value is cast to short, which drops any fraction and wraps out-of-range
		  // values: 70000.0 becomes int 70000 and then short 4464.
		  try { val=(short)((BStatusNumeric)component.get(strings[0])).getValue(); }
		  catch (Exception e) {e.printStackTrace(); }
		return val;
	}
	public short getConfig2(BHoneywellComponent component) {
		short val = 0;
	  try { val = (short) ((BStatusNumeric) component.get(strings[1])).getValue(); }
	  catch (Exception e) {e.printStackTrace(); }
	return val;
	}
	/**
	 * The byte is widened to double and written into the BStatusNumeric instance that the slot
	 * returns, rather than through set() on the component.
	 */
	public void setConfig1(BHoneywellComponent component, byte value)
	{
	  try { 
	    ((BStatusNumeric) component.get(strings[0])).setValue(value);
	  }	
    
	  catch (Exception e) {e.printStackTrace(); }
	}
	public void setConfig2(BHoneywellComponent component, byte value)
	{
	  try { 
	    ((BStatusNumeric) component.get(strings[1])).setValue(value);
	  }
	  catch (Exception e) {e.printStackTrace(); }
	}
	/**
	 * Only two config values are backed by slots; the third always reads 0, and writes to it are
	 * ignored.
	 */
	public short getConfig3(BHoneywellComponent component) {
		return 0;
	}
	public void setConfig3(BHoneywellComponent component, byte value)
	{

	}
	/**
	 * Same lookup as in BPid: with false it returns the array element type, or null for a class
	 * that is not an array, and a missing class fails static initialization.
	 */
	static Class loadClass(String className, boolean returnClass)
	{
		try
		{
			Class type = Class.forName(className);
			if (!returnClass)
			{
				type = type.getComponentType();
			}
			return type;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	// first decoding step: single-character strings get their only char xored
	private static char[] toXorChars(String s)
	{
		char[] c = s.toCharArray();
		if(c.length<2) c[0] ^= 0x54;
		return c;
	}
	// second decoding step: xor each char with a repeating five-value key
	private static String fromXorChars(char[] c)
	{
		int len = c.length;
		int i = 0;
		do
		{
			switch(i%5)
			{
			case 0: c[i] ^= 124; break;
			case 1: c[i] ^= 17; break;
			case 2: c[i] ^= 7; break;
			case 3: c[i] ^= 9; break;
			default: c[i] ^= 84;
			}
			++i;
		}
		while(len>i);
		return new String(c).intern();
	}
}
