/*
 * Stores one home screen entry as four Niagara properties: a name, a description, an integer
 * option type and a set-as-default flag, each with a typed getter and setter. TYPE is registered
 * in the static block from a class name decoded by a five-key XOR cycle.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHomeScreenDetailsConfig extends BComponent {

	public static final Property homescreenName = newProperty(0,"", null);
	
	public static final Property description = newProperty(0,"", null);

	/**
	 * Defaults are an empty name and description, option type 0 and setAsDefault false. The int
	 * and boolean values go through getInt/setInt and getBoolean/setBoolean instead of object get
	 * and set.
	 */
	public static final Property optionType = newProperty(0,0, null);

	public static final Property setAsDefault = newProperty(0,false, null);

	public String getHomescreenName()
	{
		return getString(homescreenName);
	}

	public void setHomescreenName(String v)
	{
		setString(homescreenName, v, null);
	}
	
	public String getDescription()
	{
		return getString(description);
	}

	public void setDescription(String v)
	{
		setString(description, v, null);
	}
	
	public int getOptionType()
	{
		return getInt(optionType);
	}

	public void setOptionType(int v)
	{
		setInt(optionType, v, null);
	}

	public boolean getSetAsDefault()
	{
		return getBoolean(setAsDefault);
	}

	public void setSetAsDefault(boolean  v)
	{
		setBoolean(setAsDefault, v, null);
	}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
	public static final Type TYPE;
static Class typeClass;

	static { TYPE = Sys.loadType(typeClass!=null?typeClass:(typeClass=loadClassByName(decodeClassName(""), false))); }

// Decodes the obfuscated class name of this type.
private static String decodeClassName(String str)
{
	char[] chars = str.toCharArray();
	// Uses the same index mod 5 scheme as the other configuration classes, with keys 37, 42, 12,
	// 39 and 94; for example, index 4 uses 94 and index 5 returns to 37.
	for (int i = 0; i < chars.length; i++)
		chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 37 : i % 5 == 1 ? 42 : i % 5 == 2 ? 12 : i % 5 == 3 ? 39 : 94));
	return new String(chars).intern();
}

static Class loadClassByName(String className, boolean direct){
	try
	{
		Class cls = Class.forName(className);
		if (!direct)
			cls = cls.getComponentType();
		return cls;
	}
	catch(ClassNotFoundException e)
	{
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
