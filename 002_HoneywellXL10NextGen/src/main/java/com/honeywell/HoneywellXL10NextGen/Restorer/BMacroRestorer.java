/*
 * Restores a macro component after it is loaded. The upgrade runs only when the inherited
 * restoreNeeded flag is set: it fixes the loaded flag, adds unit facets and marks library items
 * stored before one version as modified. For applications it then remaps the logic category and
 * features. Version and message strings come from a table that decodeString builds over
 * prepareChars, and the static block registers the class with Sys through loadClass.
 */
package com.honeywell.HoneywellXL10NextGen.Restorer;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public class BMacroRestorer extends BVersionManager {
	
	public static final Type TYPE;
	static Class typeClass;
	
	/**
	 * Caches the resolved class in typeClass, then registers it with Sys.loadType; loadClass
	 * returns the element type because keepClass is false.
	 */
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
	 * An Exception from any step, including a failed cast to BILibItem, is caught and traced, so
	 * steps after the failing one are skipped and nothing reaches the caller.
	 */
	public void restore(BComponent component)
	{
		try
		{
			super.restore(component);
			if (restoreNeeded)
			{
				BUtilityClass.LOG.trace(new StringBuffer(strings[4]).append(component.getName()).toString());
				BAppLogicRestorer.fixLoadedFlag(component);
				applyNvUnitFacets(component, null);
				// Only a stored version strictly older than the one in strings[5] marks the
				// library item modified.
				if (storedVersion.compareTo(new Version(strings[5])) < 0)
				{
					BUtilityClass.LOG.trace(strings[2]);
					BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
				}
				
				if (component instanceof BIApplication)
					migrateApplicationLogic(component);
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[3], e);	
		}
	}
	
	/**
	 * Migrates the logic category and features of an application stored with an older version.
	 * @param component The component which need to be processed.
	 */
	private final void migrateApplicationLogic(BComponent component)
	{
		BIApplication app = (BIApplication)component;
		Version version = new Version(strings[1]);
		
		// The remap runs only for stored versions strictly between strings[0] and strings[1].
		// Category 1 becomes 3 with features 0, category 2 keeps 2 but gets features 2, and any
		// other category becomes 1 with features 0.
		if (storedVersion.compareTo(version) < 0 && storedVersion.compareTo(new Version(strings[0])) > 0)
		{
			switch(app.getLogicCategory())
			{
				case 1:
					app.setLogicCategory(3);
					app.setAppFeatures(0);
					break;
				
				case 2:
					app.setLogicCategory(2);
					app.setAppFeatures(2);
					break;
				
				default:
					app.setLogicCategory(1);
					app.setAppFeatures(0);
					break;
			}
			app.setModifiedFlag(1);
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
		chars[0] ^= 0x3d;
		return chars;
	}
	
	/**
	 * Decodes a string stored in encoded form.
	 */
	private static String decodeString(char[] chars)
	{
		// XORs each char in place with one of five keys chosen by index modulo 5, then returns the
		// interned string.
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
					key = 58;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 45;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 61;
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
		/*3*/	decodeString(prepareChars("")),
		/*4*/	decodeString(prepareChars("")),
		/*5*/	decodeString(prepareChars("")),
	};
}
