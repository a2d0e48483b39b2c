/*
 * Holiday entry that can carry a custom name. When a name is set, toString returns that name
 * instead of the date-and-duration text built by BHoliday. The four-argument constructor and
 * setHoliday first store day, month and duration through the inherited validating setHoliday, then
 * set the name. The String lookup converts its argument with BOrd.make and delegates to the BOrd
 * overload, which throws UnsupportedOperationException.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCustomHoliday extends BHoliday
{
	public String toString(Context context)
	{
		// A null name, which is the state after construction until setCustomName runs, falls back
		// to the inherited formatting.
		if(customName != null)
		{
			return customName;
		}
		else
		{
			return super.toString(context);
		}
	}
	
	public static BCustomHoliday[] getCustomHoliday(BOrd ord)
	{
		throw new UnsupportedOperationException(unsupportedMessage);
	}
	
	public static BCustomHoliday[] getCustomHoliday(String ord)
	{
		return getCustomHoliday(BOrd.make(ord));				
	}
	
	private final void clearCustomName()
	{
		customName = null;
	}

	public BCustomHoliday()
	{
		clearCustomName();		
	}
	
	public BCustomHoliday(int day, int month, int duration, String cName)
	{
		clearCustomName();
		setHoliday(day, month, duration, cName);
	}
	
	public void setHoliday(int day, int month, int duration, String cName)
	{
		// Validation runs first, so if it throws IllegalArgumentException the custom name is left
		// unchanged.
		setHoliday(day, month, duration);
		setCustomName(cName);
	}
	
	public void setCustomName(String cName)
	{
		customName = cName;		
	}
	
	private static final String unsupportedMessage = xorString(xorChars(""));
	
	/*@ The string containing the custom holiday's name to be returned from toString() */

	private String customName;    
	
	public Type getType() { return TYPE; }
	/**
	 * The class is resolved once and cached in classRef2; a missing class surfaces as
	 * NoClassDefFoundError from loadClass4.
	 */
	public static final Type TYPE = Sys.loadType(BCustomHoliday.classRef2 == null ? (BCustomHoliday.classRef2 = loadClass4(xorString(xorChars("")), false) ) : BCustomHoliday.classRef2 );
    static Class classRef2;
    static Class loadClass4(String s, boolean w) { try { Class c = Class.forName(s); return w ? c : c.getComponentType(); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }

	// First step of decoding the obfuscated string literals: a single character is masked on its own.
	private static char[] xorChars(String s)
	{
		char[] chars = s.toCharArray();
		if(chars.length < 2)
		{
			// Only a one-character input gets this extra mask, and xorString then masks it again
			// with its position key.
			chars[0] ^= 0x23;
		}
		return chars;
	}

	// Second step of decoding: every character is masked with a key that cycles every five positions.
	private static String xorString(char[] chars)
	{
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			// The key depends on position modulo 5: for example, i = 7 gives 7 % 5 = 2 and so key
			// 59, while positions 0, 5 and 10 share key 87.
			switch (i % 5)
			{
				case 0: key = 87;
				break;
				case 1: key = 19;
				break;
				case 2: key = 59;
				break;
				case 3: key = 6;
				break;
				default: key = 35;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the pooled canonical instance, so equal results share one String
		// object.
		return new String(chars).intern();
	}
}
