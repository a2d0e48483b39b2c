/*
 * Holds a wall module's configuration as a Baja component: a name, an icon name and a type bit
 * set. Each is a property slot read and written through typed getters and setters that pass a null
 * context. The static initializer resolves the component's Type once by loading a class through
 * loadClass, caching it in typeClass and handing it to Sys.loadType. prepareChars and decodeChars
 * turn stored character data into the strings used for that lookup and for the bit set default.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

public class BModelConfig extends BComponent
{
   
   
	public String getWallModuleName()
	{
		return getString(wallModuleName);
	}
	
	public void setWallModuleName(String val)
	{
		setString(wallModuleName,val,null);
	}
	
	public static final Property wallModuleName = newProperty(0,new String(""),null);
   
	 
	public BBitSet getWallModuleType()
	{
		return(BBitSet) get(wallModuleType);
	}
	
	public void setWallModuleType(BBitSet val)
	{
		set(wallModuleType,val,null);
	}
	 
	/**
	 * The default bit set is built during class initialization, so decodeChars runs here before
	 * the static block below.
	 */
	public static final Property wallModuleType = newProperty(0,BUtilityClass.decodeFromString(decodeChars(prepareChars(""))),null);
    
	
	public String getIconName()
	{
		return getString(iconName);
	}
	
	public void setIconName(String val)
	{
		setString(iconName,val,null);
	}
	 
	public static final Property iconName= newProperty(0,new String(""),null);
 
 
	public Type getType() { return TYPE; }
	public static final Type TYPE;
	
	
	
	static
	{
		Class cls = BModelConfig.typeClass;
		// During class initialization typeClass still holds its default null, so this load path
		// runs.
		if (cls == null)
		{
			cls = loadClass(decodeChars(prepareChars("")), false);
			BModelConfig.typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

	static Class typeClass;
    /**
     * Looks up className with Class.forName and, unless asIs is true, returns that class's
     * component type instead. A missing class surfaces as NoClassDefFoundError rather than a
     * checked exception.
     */
    static Class loadClass(String className, boolean asIs)
    {
        try {
        	Class cls = Class.forName(className);
        	if (!asIs) {
        		cls = cls.getComponentType();
        	}
        	return cls;
        }
        catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }

	// strings are stored XOR-encoded; a single character gets an extra key first
	private static char[] prepareChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x38;
		}
		return chars;
	}

	private static String decodeChars(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			// Keys cycle with the index modulo 5; for example, index 7 gives 7 % 5 = 2 and key 93.
			switch (i % 5)
			{
				case 0:
					key = 125;
					break;
				case 1:
					key = 122;
					break;
				case 2:
					key = 93;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 56;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}
}
