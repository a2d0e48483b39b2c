package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Restores network interface folders and sets their version.
 */
public class BNIFolderRestorer extends BVersionManager
{
	/**
	 * <code>TYPE</code> static Type variable
	 */
	public static final Type TYPE;
	static Class typeClass75;
	private static final String[] strings = new String[2];
	static{
	    strings[0] = decryptString(xorToChars(""));
	    strings[1] = decryptString(xorToChars(""));
	}
	static{
	    TYPE = Sys.loadType(typeClass75 == null ? (typeClass75 = resolveClass(decryptString(xorToChars("")), false)) : typeClass75);
	}
	

	/**
	 * Gets the <code>BType</code> entry for this instance
	 * @return  <code>BType</code> entry
	 */
	public Type getType() { return TYPE; }
	
	/**
	 * Restores the folder and sets its version; any exception is logged.
	 * 
	 * @param component component at which restore called
	 */
	public void restore(BComponent component)
	{
		try
		{
			super.restore(component);
			if(restoreFlag)
			{
				BUtilityClass.LOG.trace(strings[1] + component.getName());
				setVersion(component, null);
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0], e);
		}		
	}

	static Class resolveClass(String className, boolean keepClass)
	{
		try
		{
			Class resolved = Class.forName(className);
			if(!keepClass)
			{
				resolved = resolved.getComponentType();
			}
			return resolved;
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static char[] xorToChars(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if(length >= 2)
			{
				return chars;
			}
		}
		while(length == 0);
		chars[0] ^= 0x40;
		return chars;
	}

	private static String decryptString(char[] chars)
	{
		int i = 0;
		// every character is processed at least once
		do
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 5;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 84;
					break;
				default:
					key = 64;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while(i < chars.length);
		return new String(chars).intern();
	}

}
