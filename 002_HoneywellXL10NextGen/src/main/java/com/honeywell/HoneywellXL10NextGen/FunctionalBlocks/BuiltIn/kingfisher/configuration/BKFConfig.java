/*
 * Groups the wall module configuration into one Niagara component with seven nested configuration
 * components and a BBitSet recording which parts were modified. In that set, bit 0 marks the home
 * screen, 1 set points, 2 offsets, 3 other configuration and 4 links. The is...FlagSet methods
 * read these bits, and the matching setters write them through BUtilityClass.makeBitSet. Marking
 * other configuration as modified also marks the parent library item, and resetFlags clears all
 * five bits at once.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

public class BKFConfig extends BComponent{

	public BKFConfig ()
	{
	}

	/**
	 * Starts as BBitSet.EMPTY, the same value that resetFlags restores.
	 */
	public static final Property modifiedFlag = newProperty(0, BBitSet.EMPTY, null);

	public static final Property categoryParameterConfig = newProperty(0,new BCategoryParameterConfig(), null);
	
	public static final Property fanCommandConfig = newProperty(0,new BFanCommandConfig(), null);
	
	public static final Property generalSettingsConfig = newProperty(0,new BGeneralSettingsConfig(), null);
	
	public static final Property homeScreenConfig = newProperty(0,new BHomeScreenConfig(), null);
	
	public static final Property occupancyOverrideConfig = newProperty(0,new BOccupancyOverrideConfig(), null);
	
	public static final Property previewDetailsConfig = newProperty(0,new BPreviewDetailsConfig(), null);
	
	public static final Property sysStatusAndCommandConfig = newProperty(0,new BSysStatusAndCommandConfig(), null);
	
	/**
	 * Static, so a single value is shared by every BKFConfig instance instead of being stored per
	 * component.
	 */
	public static int configFlag;
	
	public BBitSet getModifiedFlag()
	{
		return (BBitSet)get(modifiedFlag);
	}

	public void setModifiedFlag(BBitSet v)
	{
		set(modifiedFlag, v, null);
	}

	public BCategoryParameterConfig getCategoryParameterConfig()
	{
		return (BCategoryParameterConfig)get(categoryParameterConfig);
	}

	public void setCategoryParameterConfig(BCategoryParameterConfig v)
	{
		set(categoryParameterConfig, v, null);
	}
	
	public BFanCommandConfig getFanCommandConfig()
	{
		return (BFanCommandConfig)get(fanCommandConfig);
	}

	public void setFanCommandConfig(BFanCommandConfig v)
	{
		set(fanCommandConfig, v, null);
	}
	
	public BGeneralSettingsConfig getGeneralSettingsConfig()
	{
		return (BGeneralSettingsConfig)get(generalSettingsConfig);
	}

	public void setGeneralSettingsConfig(BGeneralSettingsConfig v)
	{
		set(generalSettingsConfig, v, null);
	}
	
	public BHomeScreenConfig getHomeScreenConfig()
	{
		return (BHomeScreenConfig)get(homeScreenConfig);
	}

	public void setHomeScreenConfig(BHomeScreenConfig v)
	{
		set(homeScreenConfig, v, null);
	}
	
	public BOccupancyOverrideConfig getOccupancyOverrideConfig()
	{
		return (BOccupancyOverrideConfig)get(occupancyOverrideConfig);
	}

	public void setOccupancyOverrideConfig(BOccupancyOverrideConfig v)
	{
		set(occupancyOverrideConfig, v, null);
	}
	
	public BPreviewDetailsConfig getPreviewDetailsConfig()
	{
		return (BPreviewDetailsConfig)get(previewDetailsConfig);
	}

	public void setPreviewDetailsConfig(BPreviewDetailsConfig v)
	{
		set(previewDetailsConfig, v, null);
	}
	
	public BSysStatusAndCommandConfig getSysStatusAndCommandConfig()
	{
		return (BSysStatusAndCommandConfig)get(sysStatusAndCommandConfig);
	}

	public void setSysStatusAndCommandConfig(BSysStatusAndCommandConfig v)
	{
		set(sysStatusAndCommandConfig, v, null);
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
	// Keys for this class name are 107, 123, 68, 50 and 33, chosen by index mod 5.
	for (int i = 0; i < chars.length; i++)
		chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 107 : i % 5 == 1 ? 123 : i % 5 == 2 ? 68 : i % 5 == 3 ? 50 : 33));
	return new String(chars).intern();
}

	/**
	 * Reads bit 0 through BUtilityClass.getBit, and the if/else returns the same boolean the call
	 * gives. The four methods below do the same for bits 1 to 4.
	 */
	public boolean isHomeScreenFlagSet()
	{
		if (BUtilityClass.getBit(getModifiedFlag(), 0) == true)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean isSetPointFlagSet()
	{
		if (BUtilityClass.getBit(getModifiedFlag(), 1) == true)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean isOffsetFlagSet()
	{
		if (BUtilityClass.getBit(getModifiedFlag(), 2) == true)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean isOtherConfigurationModifiedFlagSet()
	{
		if (BUtilityClass.getBit(getModifiedFlag(), 3) == true)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean isKFLinksModifiedFlagSet()
	{
		if (BUtilityClass.getBit(getModifiedFlag(), 4) == true)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Each single-bit setter stores what makeBitSet returns for the current set with one bit
	 * changed. When getModifiedFlag returns null, nothing is written.
	 */
	public void setOffsetModified(boolean v)
	{
		if (getModifiedFlag() != null)
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 2, v));
	}
	
	public void setSetPointModified(boolean v)
	{
		if (getModifiedFlag() != null)
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 1, v));
	}
	
	public void setHomeScreenModified(boolean v)
	{
		if (getModifiedFlag() != null)
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 0, v));
	}

	/**
	 * Requires the parent to be a BILibItem, because the cast throws ClassCastException for any
	 * other parent. When v is true, the parent's modified flag is set to 1 before bit 3 changes.
	 * When v is false, only bit 3 is cleared and the parent is left as it is.
	 */
	public void setOtherConfigurationModified(boolean v)
	{
		if (getModifiedFlag() != null) {
			if (v) {
				BILibItem blockObj = ((BILibItem) this.getParent());
				blockObj.setModifiedFlag(1);
			}
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 3, v));
		}
	}
	
	public void setKFLinkModified(boolean v)
	{
		if (getModifiedFlag() != null)
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 4, v));
	}
	
	public void resetFlags()
	{
		// Writes BBitSet.EMPTY directly, so unlike the single-bit setters it needs no null check
		// and clears bits 0 to 4 together.
		setModifiedFlag(BBitSet.EMPTY);
	}
	
/**
 * Works like the helper in the other configuration classes: with direct false it returns the
 * component type of the named class. A missing class becomes a NoClassDefFoundError during static
 * initialization.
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

}
