/*
 * Converts between the config values of IFunctionBlockConfig and one numeric slot on the
 * component. getConfig1 reads that slot, narrows it to short and flips bit 0. setConfig1 flips bit
 * 0 of the given byte before storing it, so the two calls undo each other: setConfig1 with 1
 * stores 0, and getConfig1 then returns 1. Configs 2 and 3 are fixed at 0 and their setters do
 * nothing. The slot name and the Type class name are produced by XOR helpers at class load.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Configuration for Average Block
 */
public class BAvgConfig extends BObject implements IFunctionBlockConfig {

	public static final Type TYPE;
	static Class typeClass;
	/**
	 * Initialized before the static block runs, since static fields and blocks run in textual
	 * order.
	 */
	private static final String slotName = toStringValue(toCharArray(""));

	static
	{
		TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass(toStringValue(toCharArray("")), false)));
	}
	
	public Type getType() { return TYPE; }

	// BAverage
	@Override
	public short getConfig1(BHoneywellComponent inComponent) {
		try 
		{
			short config1;
			short config_value = (short)((BStatusNumeric) inComponent.get(slotName)).getValue();
			// Flips the lowest bit: a stored 0 reads as 1, and a stored 3 reads as 2.
			config1 = (short)(config_value ^ 1);
			return config1;
		} catch (Exception e) {
			// ignored, falls back to 0
		}
		// Reached when the slot is missing or is not a BStatusNumeric. Unlike setConfig1, no stack
		// trace is printed here.
		return 0;
	}
	
	@Override
	public short getConfig2(BHoneywellComponent inComponent) {
		
		return 0;
	}
	
	@Override
	public void setConfig1(BHoneywellComponent inComponent, byte id) {
		try {
			// Applies the same bit-0 flip as getConfig1 so that reading back returns the original
			// id.
			byte config_value = (byte)(id ^ 1);
			((BStatusNumeric)inComponent.get(slotName)).setValue(config_value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setConfig2(BHoneywellComponent inComponent, byte device_instance) 
	{

	}
	
	public short getConfig3(BHoneywellComponent inComponent) {
		return 0;
	}

	public void setConfig3(BHoneywellComponent inComponent, byte in3) 
	{

	}
	
	static Class loadClass(String className, boolean flag)
	{
		try
		{
			Class loadedClass = Class.forName(className);
			return flag ? loadedClass : loadedClass.getComponentType();
		}
		catch(ClassNotFoundException notFound)
		{
			String message = notFound.getMessage();
			throw new NoClassDefFoundError(message);
		}    
	}
	
    private static char[] toCharArray(String s)
    {
        char chars[] = s.toCharArray();
        char source[] = chars;
        // Only input shorter than two characters gets its first character XORed with 0x63.
        if(source.length < 2)
        {
            char target[] = chars;
            target[0] ^= 0x63;
        }
        return chars;
    }

    /**
     * Helper to change char xor string.
     */
    private static String toStringValue(char enScrambledStringChar[])
    {
        // Keys by position mod 5 are 0→15, 1→79, 2→42, 3→101, 4→99. The array is changed in place
        // and the result is interned.
        char chars[] = enScrambledStringChar;
        int j = chars.length;
        int k = 0;
        do
        {
            char target[] = chars;
            int position = k;
            target[position] ^= k % 5 == 0 ? 15 : k % 5 != 1 ? k % 5 != 2 ? k % 5 != 3 ? 99 : 101 : 42 : 79;
        } while(++k < j);
        return (new String(chars)).intern();
    }

}
