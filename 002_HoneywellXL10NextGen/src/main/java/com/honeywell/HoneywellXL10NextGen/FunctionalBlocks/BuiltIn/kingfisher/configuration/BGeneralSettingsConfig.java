/*
 * Holds a wall module's general settings as Niagara properties: block name and type, wall module
 * address, time display format, a nested BModelConfig, and the selected module type, model, image
 * path and description, each with a typed getter and setter. Beside these it keeps plain Java
 * fields for a workbench shell, two filtered lists and an application-changed flag, which callers
 * set directly. getModelImagePath and getModelDescription map a model index of 0, 1 or 2 to an
 * image path built from this module's name or to lexicon text. Every string constant comes from a
 * static table that must be built before the properties that read it.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumTimeDisplayFormat;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumWallModuleAddress;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BEnumWallModuleType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import java.util.ArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;

public class BGeneralSettingsConfig extends BComponent {

	/**
	 * Built during class initialization, before the property declarations below that read entries
	 * 6 and 7. Java runs static initializers in textual order, so moving this array below them
	 * would make those reads hit a null array. Entries 0 to 2 are passed to the lexicon by
	 * getModelDescription, and entries 3 to 5 are path pieces for getModelImagePath.
	 */
	private static final String[] encodedStrings =
	{
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars(""))
	};
	
	/**
	 * Every property here has flags 0 and no facets. The enum defaults are wall module address
	 * one, twelve-hour time, the Temp type and the tr70 model, and blockType and
	 * selectedModelImagePath start from table entries.
	 */
	public static final Property blockName = newProperty(0,"", null);
	
	public static final Property blockType = newProperty(0, encodedStrings[7], null);
	
	public static final Property wallModuleAdress = newProperty(0, BEnumWallModuleAddress.one, null);
		
	public static final Property timeFormat = newProperty(0, BEnumTimeDisplayFormat.TwelveHour, null);
		
	public static final Property modelConfig = newProperty(0, new BModelConfig(), null);
	
	public static final Property selectedWallModuleType = newProperty(0, BEnumWallModuleType.Temp, null);
	
	public static final Property modelSelected = newProperty(0, BEnumWallModuleModel.tr70, null);
	
	public static final Property selectedModelImagePath = newProperty(0, encodedStrings[6], null);
	
	public static final Property selectedModelDescription = newProperty(0,"", null);

	public String getBlockName()
	{
		return getString(blockName);
	}

	public void setBlockName(String v)
	{
		setString(blockName, v, null);
	}


	public String getBlockType()
	{
		return getString(blockType);
	}

	public void setBlockType(String v)
	{
		setString(blockType, v, null);
	}
	
	/**
	 * The enum getters return the general BEnum type, so a caller must cast to get members of the
	 * specific enum, and the matching setters accept any BEnum.
	 */
	public BEnum getWallModuleAdress()
	{
		return (BEnum)get(wallModuleAdress);
	}

	public void setWallModuleAdress(BEnum v)
	{
		set(wallModuleAdress, v, null);
	}

	public BEnum getTimeFormat()
	{
		return (BEnum)get(timeFormat);
	}

	public void setTimeFormat(BEnum v)
	{
		set(timeFormat, v, null);
	}
	
	public BModelConfig getModelConfig()
	{
		return (BModelConfig)get(modelConfig);
	}

	public void setModelConfig(BModelConfig v)
	{
		set(modelConfig, v, null);
	}
	

	public BEnum getSelectedWallModuleType()
	{
		return (BEnum)get(selectedWallModuleType);
	}

	public void setSelectedWallModuleType(BEnum v)
	{
		set(selectedWallModuleType, v, null);
	}
	

	public BEnum getModelSelected()
	{
		return (BEnum)get(modelSelected);
	}

	public void setModelSelected(BEnum v)
	{
		set(modelSelected, v, null);
	}
	

	public String getSelectedModelImagePath()
	{
		return getString(selectedModelImagePath);
	}

	public void setSelectedModelImagePath(String v)
	{
		setString(selectedModelImagePath, v, null);
	}
	

	public String getSelectedModelDescription()
	{
		return getString(selectedModelDescription);
	}

	public void setSelectedModelDescription(String v)
	{
		setString(selectedModelDescription, v, null);
	}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
	/**
	 * Resolved once in the static block below: loadedClass is reused if already set, and otherwise
	 * it is filled by loadClassByName with direct set to false.
	 */
	public static final Type TYPE;
	static Class loadedClass;

	static { TYPE = Sys.loadType(loadedClass!=null?loadedClass:(loadedClass=loadClassByName(decodeString(decodeChars("")), false))); }

	/**
	 * These are plain Java fields, not properties, so they are not among the component's slots.
	 * The lists and shell stay null until their setters are called.
	 */
	private ArrayList filteredList;
	private ArrayList filteredAppList;
	private BWbShell shell;
	private boolean  applicationChanged;
	
	public BWbShell getShell() {
		return shell;
	}

	public void setShell(BWbShell shell) {
		this.shell = shell;
	}

	public void setFilteredList(ArrayList filteredList){
		this.filteredList = filteredList;
	}
	
	public ArrayList getFilteredList(){
		return this.filteredList;
	}
	
	public ArrayList getFilteredAppList()
	{
		return filteredAppList;
	}
	
	public void setFilteredAppList(ArrayList filteredAppList) 
	{
		this.filteredAppList = filteredAppList;
	}
	
	public boolean isApplicationChanged() 
	{
		return applicationChanged;
	}

	public void setApplicationChanged(boolean applicationChanged)
	{
		this.applicationChanged = applicationChanged;
	}
	
	/**
	 * Builds table entry 3, then the name of the module holding TYPE, then a suffix. Type 0 uses
	 * entry 4 as the suffix, and types 1 and 2 both use entry 5, so getModelImagePath(2) equals
	 * getModelImagePath(1). Any other value returns an empty string.
	 */
	public String getModelImagePath(int type) {

		String imagePath = "";
		switch (type) {
		case 0:
			imagePath = new StringBuffer(encodedStrings[3]).append(TYPE.getModule().getModuleName()).append(encodedStrings[4]).toString();
			break;

		case 1:
			imagePath = new StringBuffer(encodedStrings[3]).append(TYPE.getModule().getModuleName()).append(encodedStrings[5]).toString();
			break;

		case 2:
			imagePath = new StringBuffer(encodedStrings[3]).append(TYPE.getModule().getModuleName()).append(encodedStrings[5]).toString();
			break;
		}
		return imagePath;
	}

/**
 * Each call fetches lexicon text through a new BUtilityClass: type 0 reads key entry 2, type 1
 * entry 0 and type 2 entry 1. Any other value returns an empty string and does no lookup.
 */
public String getModelDescription(int type) {

		String imagePath = "";
		switch (type) {
		case 0:
			imagePath = new BUtilityClass().getTextFromLexicon(encodedStrings[2]);;
			break;

		case 1:
			imagePath = new BUtilityClass().getTextFromLexicon(encodedStrings[0]);;
			break;

		case 2:
			imagePath = new BUtilityClass().getTextFromLexicon(encodedStrings[1]);;
			break;
		}
		return imagePath;
	}

/**
 * Starts each new instance with applicationChanged false, which is also the default value of a
 * boolean field.
 */
public BGeneralSettingsConfig() {
	this.resetApplicationChanged();
}

private final void resetApplicationChanged()
{
	applicationChanged = false;
}

/**
 * Resolves className with Class.forName. When direct is false it returns the component type, so
 * for an array class name the element class comes back. A ClassNotFoundException is rethrown as
 * NoClassDefFoundError with the same message, which makes the static initializer fail.
 */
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

////////////////////////////////////////////////////////////////////////////////
// String table decoding
////////////////////////////////////////////////////////////////////////////////

// Single-character strings get an extra XOR on their only character.
static private char[] decodeChars(String str)
    {
        char[] charArray = str.toCharArray();
        if (charArray.length < 2)
            charArray[0] = (char) (charArray[0] ^ 10);
        return charArray;
}

/**
 * XORs each character in place with a key picked by its index mod 5 from 50, 127, 7, 76 and 10,
 * repeating every five characters; for example, index 7 gives 7 mod 5 = 2 and key 7. Because XOR
 * with the same key undoes itself, the same cycle both encodes and decodes. The result is
 * interned, so equal strings share one instance.
 */
static private String decodeString(char[] charArray)
	{
	    for (int i = 0; i < charArray.length; i++)
	    {
	        charArray[i] = (char) (charArray[i] ^ (i % 5 == 0 ? 50 : i % 5 == 1 ? 127 : i % 5 == 2 ? 7 : i % 5 == 3 ? 76 : 10));
	    }
	    return new String(charArray).intern();
	}
}
