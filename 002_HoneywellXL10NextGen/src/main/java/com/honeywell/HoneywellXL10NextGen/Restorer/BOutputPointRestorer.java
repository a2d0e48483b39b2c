package com.honeywell.HoneywellXL10NextGen.Restorer;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public class BOutputPointRestorer extends BVersionManager {
	
	public static final Type TYPE;
	static Class typeClass;
	
	static
	{
		Class type = typeClass;
		if (type == null)
		{
			type = loadClass(decodeString(prepareChars("")), false);
			typeClass = type;
		}
		TYPE = Sys.loadType(type);
	}
	
	public Type getType()
	{
		return TYPE;
	}


	/**
	 * Restores the given component, upgrading data stored by older versions.
	 * @param component The component which is being restored.
	 */
	public void restore(BComponent component)
	{
		try
		{
			super.restore(component);
			if (restoreNeeded == true)
			{
				BUtilityClass.LOG.trace(new StringBuffer(strings[0]).append(component.getName()).toString());
				applyNvUnitFacets(component, null);
				boolean upgraded = false;
				if (storedVersion.compareTo(new Version(strings[2])) < 0)
					upgraded = upgradeStructuredNv(component);
				if (!upgraded)
					upgradeLinks(component);				
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[1], e);
		}
	}
	
	static Class loadClass(String name, boolean keepClass)
	{
		try
		{
			Class type = Class.forName(name);
			if (!keepClass)
				type = type.getComponentType();
			return type;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}
	
	/**
	 * Prepares an encoded string for decoding; a single character is masked with an extra key.
	 */
	private static char[] prepareChars(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
				return chars;
		}
		while (length == 0);
		chars[0] ^= 0x74;
		return chars;
	}
	
	/**
	 * Decodes a string stored in encoded form.
	 */
	private static String decodeString(char[] chars)
	{
		int length = chars.length;
		int i = 0;
		// a single character is decoded before the length is checked
		boolean checkLength = length > 1;
		while (true)
		{
			if (checkLength && length <= i)
				return new String(chars).intern();
			int key;
			switch (i % 5)
			{
				case 0:
					key = 102;
					break;
				case 1:
					key = 80;
					break;
				case 2:
					key = 64;
					break;
				case 3:
					key = 72;
					break;
				default:
					key = 116;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
			checkLength = true;
		}
	}

	private static final String[] strings = {
		/*0*/	decodeString(prepareChars("")),
		/*1*/	decodeString(prepareChars("")),
		/*2*/	decodeString(prepareChars("")),
	};
	
}
