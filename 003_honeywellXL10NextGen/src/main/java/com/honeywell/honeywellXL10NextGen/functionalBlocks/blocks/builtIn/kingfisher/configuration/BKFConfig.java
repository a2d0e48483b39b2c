/*
 * Groups a wall module's configuration sections as child components and keeps a bit set recording
 * which areas were modified. Bits 0 to 5 stand for home screen, set point, offset, other
 * configuration, links and schedule. Each setter rewrites one bit through
 * BUtilityClass.makeBitSet, and each isX method reads one back through BUtilityClass.getBit. Every
 * setter except the link one also raises a private configChanged field and, when setting true,
 * calls setModifiedFlag(1) on the parent, which must therefore be a BILibItem. The static
 * bypassChecks switch is read by BHomeScreenDetailsConfig's update-rate handler.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * This class maintains the configuration parameters for a Kingfisher wall module.
 *
 */
public class BKFConfig 
  extends BComponent
{
	/**
	 * Static, so one value governs every instance; BHomeScreenDetailsConfig reads it to decide
	 * whether its ancestor walk stops at the first wall module.
	 */
	public static boolean bypassChecks = false;
	public static boolean fallThrough;
	
	/**
	 * Starts empty, and the accessors below fix the bit positions. For example,
	 * setOffsetModified(true) on an empty set leaves only bit 2 true, so isOffsetFlagSet() returns
	 * true and the other five checks return false.
	 */
	public static final Property modifiedFlag = newProperty(0, BBitSet.EMPTY, null);
	
	public BBitSet getModifiedFlag() { return (BBitSet)get(modifiedFlag); }
	
	public void setModifiedFlag(BBitSet bs) { set(modifiedFlag, bs, null); }
	
	public static final Property categoryParameterConfig = newProperty(0, 
			new BCategoryParameterConfig(), null);
	
	public BCategoryParameterConfig getCategoryParameterConfig() 
	{ 
		return (BCategoryParameterConfig)get(categoryParameterConfig); 
	}
	
	public void setCategoryParameterConfig(BCategoryParameterConfig c) 
	{ 
		set(categoryParameterConfig, c, null); 
	}
	
	public static final Property fanCommandConfig = newProperty(0, 
			new BFanCommandConfig(), null);
	
	public BFanCommandConfig getFanCommandConfig() 
	{ 
		return (BFanCommandConfig)get(fanCommandConfig); 
	}
	
	public void setFanCommandConfig(BFanCommandConfig f) 
	{ 
		set(fanCommandConfig, f, null); 
	}
	
	public static final Property generalSettingsConfig = newProperty(0, 
			new BGeneralSettingsConfig(), null);
	
	public BGeneralSettingsConfig getGeneralSettingsConfig() 
	{ 
		return (BGeneralSettingsConfig)get(generalSettingsConfig); 
	}
	
	public void setGeneralSettingsConfig(BGeneralSettingsConfig c) 
	{ 
		set(generalSettingsConfig, c, null); 
	}
	
	public static final Property homeScreenConfig = newProperty(0, 
			new BHomeScreenConfig(), null);
	
	public BHomeScreenConfig getHomeScreenConfig() 
	{ 
		return (BHomeScreenConfig)get(homeScreenConfig); 
	}
	
	public void setHomeScreenConfig(BHomeScreenConfig c) 
	{ 
		set(homeScreenConfig, c, null); 
	}
	
	public static final Property occupancyOverrideConfig = newProperty(0, 
			new BOccupancyOverrideConfig(), null);
	
	public BOccupancyOverrideConfig getOccupancyOverrideConfig() 
	{ 
		return (BOccupancyOverrideConfig)get(occupancyOverrideConfig); 
	}
	
	public void setOccupancyOverrideConfig(BOccupancyOverrideConfig c) 
	{ 
		set(occupancyOverrideConfig, c, null); 
	}
	
	public static final Property sysStatusAndCommandConfig = newProperty(0, 
			new BSysStatusAndCommandConfig(), null);
	
	public BSysStatusAndCommandConfig getSysStatusAndCommandConfig() 
	{ 
		return (BSysStatusAndCommandConfig)get(sysStatusAndCommandConfig); 
	}
	
	public void setSysStatusAndCommandConfig(BSysStatusAndCommandConfig c) 
	{ 
		set(sysStatusAndCommandConfig, c, null); 
	}
	
	public static final Property passwordConfig = newProperty(0, 
			new BPasswordConfig(), null);
	
	public BPasswordConfig getPasswordConfig() 
	{ 
		return (BPasswordConfig)get(passwordConfig); 
	}
	
	public void setPasswordConfig(BPasswordConfig c) 
	{ 
		set(passwordConfig, c, null); 
	}
	
	public static final Property scheduleConfig = newProperty(0, 
			new BScheduleConfig(), null);
	
	public BScheduleConfig getScheduleConfig() 
	{ 
		return (BScheduleConfig)get(scheduleConfig); 
	}
	
	public void setScheduleConfig(BScheduleConfig c) 
	{ 
		set(scheduleConfig, c, null); 
	}
	
	public static final Property previewDetailsConfig = newProperty(0, 
			new BPreviewDetailsConfig(), null);
	
	public BPreviewDetailsConfig getPreviewDetailsConfig() 
	{ 
		return (BPreviewDetailsConfig)get(previewDetailsConfig); 
	}
	
	public void setPreviewDetailsConfig(BPreviewDetailsConfig c) 
	{
		set(previewDetailsConfig, c, null); 
	}

	public Type getType() {
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BKFConfig.class);
	
	public boolean isHomeScreenFlagSet()
	{
		if(BUtilityClass.getBit(getModifiedFlag(), 0))
			return true;
		return false;
	}
	public boolean isSetPointFlagSet()
	{
		if(BUtilityClass.getBit(getModifiedFlag(), 1))
			return true;
		return false;
	}
	public boolean isOffsetFlagSet()
	{
		if(BUtilityClass.getBit(getModifiedFlag(), 2))
			return true;
		return false;
	}
	public boolean isOtherConfigurationModifiedFlagSet()
	{
		if(BUtilityClass.getBit(getModifiedFlag(), 3))
			return true;
		return false;
	}
	public boolean isKFLinksModifiedFlagSet()
	{
		if(BUtilityClass.getBit(getModifiedFlag(), 4))
			return true;
		return false;
	}
	public boolean isKFScheduleModified()
	{
		if(BUtilityClass.getBit(getModifiedFlag(), 5))
			return true;
		return false;
	}
	/**
	 * Here the parent is notified before the bit is written, the reverse of the offset, set point
	 * and home screen setters. Passing false clears bit 5 and still raises configChanged, but
	 * leaves the parent alone.
	 */
	public void setKFScheduleModified(boolean set)
	{
		if(getModifiedFlag() != null)
		{
			if(set)
				((BILibItem)getParent()).setModifiedFlag(1);
			
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 5, set));
			configChanged = true;
		}
	}
	public void setOffsetModified(boolean set)
	{
		if (getModifiedFlag() != null)
		{
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 2, set));
			configChanged = true;
			if(set)
				((BILibItem)getParent()).setModifiedFlag(1);
		}
	}
	public void setSetPointModified(boolean set)
	{
		if (getModifiedFlag() != null)
		{
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 1, set));
			configChanged = true;
			if(set)
				((BILibItem)getParent()).setModifiedFlag(1);
		}
	}
	public void setHomeScreenModified(boolean set)
	{
		if (getModifiedFlag() != null)
		{
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 0, set));
			configChanged = true;
			if(set)
				((BILibItem)getParent()).setModifiedFlag(1);
		}
	}
	/**
	 * As with the schedule setter, the parent is notified before bit 3 is written.
	 */
	public void setOtherConfigurationModified(boolean set)
	{
		if (getModifiedFlag() != null)
		{
			if(set)
				((BILibItem)getParent()).setModifiedFlag(1);
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 3, set));
			configChanged = true;
		}
	}
	/**
	 * Only bit 4 changes; unlike the other setters, this one neither raises configChanged nor
	 * notifies the parent.
	 */
	public void setKFLinkModified(boolean set)
	{
		if (getModifiedFlag() != null)
		{
			setModifiedFlag(BUtilityClass.makeBitSet(getModifiedFlag(), 4, set));
		}
	}
	
	/**
	 * Clears all six bits but not configChanged, which keeps its last value.
	 */
	public void resetFlags()
	{
		setModifiedFlag(BBitSet.EMPTY);
	}
	
	/**
	 * A plain field rather than a Property, so it is not one of the component's slots; once it is
	 * true, nothing in this class sets it back to false.
	 */
	private boolean configChanged;
	
	
	public boolean isConfigChanged() {
		return configChanged;
	}
}
