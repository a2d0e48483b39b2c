/*
 * Holds a wall module's model name, type and icon name as component properties. The type is a
 * BBitSet whose default is built once, when the class loads, by passing a string from the private
 * character helpers to BUtilityClass.decodeFromString.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * This class holds the model details of a Kingfisher wall module:
 * name, type and icon name.
 *
 */
public class BModelConfig 
  extends BComponent
{
	public static final Property wallModuleName = newProperty(0, new String(""), null);
	
	public String getWallModuleName() { return getString(wallModuleName); }
	
	public void setWallModuleName(String v) { setString(wallModuleName, v, null); }

	/**
	 * The getter casts to BBitSet, so any value stored here must be one.
	 */
	public static final Property wallModuleType = newProperty(0, 
			BUtilityClass.decodeFromString(decodeChars(prepareChars(""))), null);
	
	public BBitSet getWallModuleType() { return (BBitSet)get(wallModuleType); }
	
	public void setWallModuleType(BBitSet v) { set(wallModuleType, v, null); }

	public static final Property iconName = newProperty(0, new String(""), null);
	
	public String getIconName() { return getString(iconName); }
	public void setIconName(String v) { setString(iconName, v, null); }
	
	
	@Override
	public Type getType() {
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BModelConfig.class);
	
	// Decoding of the protected string constants.
	private static char[] prepareChars(String s)
	{
		char[] chars = s.toCharArray();
		// A single-character input is XORed with 0x3e before decoding; empty or longer input is
		// returned unchanged.
		if (chars.length == 1)
			chars[0] ^= 0x3e;
		return chars;
	}
	
	private static String decodeChars(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			// Keys repeat every five characters, so indexes 0, 5 and 10 all use 100, and index 4
			// uses 62.
			switch (i % 5)
			{
				case 0:
					key = 100;
					break;
				case 1:
					key = 96;
					break;
				case 2:
					key = 76;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 62;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the canonical String instance for these contents.
		return new String(chars).intern();
	}
}
