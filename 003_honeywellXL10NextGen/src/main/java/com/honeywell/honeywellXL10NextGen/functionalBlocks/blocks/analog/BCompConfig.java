/*
 * Provides IFunctionBlockConfig for compare blocks. Config1 is the numeric value of slot
 * stringTable[2]. Config2 is an integer kept as text in the facet stringTable[1] on slot
 * stringTable[0]. Config3 always reads 0 and its setter does nothing. setConfig2 merges a new
 * facet into the slot's existing facets and writes them back with setFacets, in the text form that
 * getConfig2 parses. Getters return 0 when reading fails, and all failures inside the try blocks
 * are printed rather than thrown.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Configuration for Comp blocks
 */
public class BCompConfig extends BObject implements IFunctionBlockConfig{

	public static final Type TYPE;
	static Class typeClass;
	/**
	 * Must be initialized before the static block, since static initializers run in textual order.
	 */
	private static final String[] stringTable={
					      toStringValue(toCharArray("")),
					      toStringValue(toCharArray("")),
						  toStringValue(toCharArray(""))
					      };

	static
	{
		TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass(toStringValue(toCharArray("")), false)));
	}
	
	public Type getType() { return TYPE; }
	
	public short getConfig1(BHoneywellComponent inComponent) {
		
		short config1 = 0;
		try {
			// The double value is narrowed to short, so 2.7 becomes 2.
			config1 = (short)((BStatusNumeric)inComponent.get(stringTable[2])).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return config1;
	}
	
	public short getConfig2(BHoneywellComponent inComponent) {
		
		short hyst = 0;
		
		// The facets are read outside the try block, so only the lookup and parse below fall back
		// to 0.
		BFacets props = inComponent.getSlotFacets(inComponent.getSlot(stringTable[0]));

        try {
            // The facet holds text, which is parsed to int and then narrowed to short; "300" gives
            // 300. A missing key, a non-BString value or non-numeric text leaves hyst at 0.
            hyst = (short)Integer.parseInt(((BString)props.get(stringTable[1])).getString());
        } catch(Exception e) {
            e.printStackTrace();
        }
		return hyst;
	}
	
	
	public short getConfig3(BHoneywellComponent inComponent) {
		return 0;
	}

	public void setConfig1(BHoneywellComponent inComponent, byte id) {
		
		try {
			((BStatusNumeric)inComponent.get(stringTable[2])).setValue(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setConfig2(BHoneywellComponent inComponent, byte hyst)
	{
		try
        {
            Slot slot = inComponent.getSlot(stringTable[0]);
            // Writes the byte as decimal text so getConfig2 can parse it back; -5 is stored as
            // "-5". The other facets on the slot are kept.
            BFacets props = BFacets.make(inComponent.getSlotFacets(slot), BFacets.make(stringTable[1], Integer.toString(hyst)));
            inComponent.setFacets(slot, props);
        }
		catch(Exception e)
        {
            e.printStackTrace();
        }
	 }
	
	public void setConfig3(BHoneywellComponent inComponent, byte in3) {
		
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
	    // Only input shorter than two characters gets its first character XORed with 10.
	    if(source.length < 2)
	    {
	        char target[] = chars;
	        target[0] ^= 10;
	    }
	    return chars;
	}

	/**
	 * Helper to change char xor string.
	 */
	private static String toStringValue(char enScrambledStringChar[])
	{
	    char chars[] = enScrambledStringChar;
	    int j = chars.length;
	    int k = 0;
	    do
	    {
	        char target[] = chars;
	        int position = k;
	        // Keys by position mod 5 are 0→7, 1→30, 2→98, 3→50, 4→10. For example, index 4 uses
	        // key 10.
	        target[position] ^= k % 5 == 0 ? 7 : k % 5 != 1 ? k % 5 != 2 ? k % 5 != 3 ? 10 : 50 : 98 : 30;
	    } while(++k < j);
	    return (new String(chars)).intern();
	}
}
