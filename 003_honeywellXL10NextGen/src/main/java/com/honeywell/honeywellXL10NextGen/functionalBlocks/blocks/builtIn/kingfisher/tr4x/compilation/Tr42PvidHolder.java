/*
 * Holds a set of int IDs and table indexes in a mutable bean whose fields are read and written
 * only through plain getters and setters. The constructor runs resetToDefaults, so a new instance
 * starts with every ID field at 4095 and every index or size field at 0xFF rather than Java's
 * zero. Setters do no range check and store any int as given. Three public static fields sit
 * beside the instance state. All instances and any code that can see the class share them, and the
 * reset never touches them.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;

public class Tr42PvidHolder
{		
	/**
	 * Each ID field below holds 4095 until its setter is called. Since 4095 is also a legal
	 * argument, a field holding 4095 cannot be told apart from one that was never set.
	 */
	private int viewTempPvid;
	private int viewHumPvid;
	private int viewCo2Pvid;
	private int viewTempSetPointPvid;
	private int tempSetPointTypePvid;
	private int viewTempUnitPvid;
	private int tempUnitPvid;
	private int overrideSettingPvid;
	private int homeScreenPvid;
	private int viewLanguagePvid;
	private int languagePvid;
	private int viewDeviceNamePvid;
	private int overrideCmdPvid;
	private int deviceNamePvid;
	private int backLightPvid;
	private int tempLowLimitPvid;
	private int tempHiLimitPvid;
	private int fanCommandPvid;
	private int occupancyStatusPvid;
	private int tempSetPointPvid;
	private int passwordPvid;
	private int byPassTimePvid;
	
	/**
	 * These fields start at 0xFF (255) after the reset, including the two size fields at the end.
	 * A size read before its setter runs is therefore 255, not 0.
	 */
	private int enumParamStepsTblIndex;
	private int contractorTempParamIndex;
	private int contractorHumParamIndex;
	private int contractorCo2ParamIndex;
	private int contractorTempstptParamIndex;
	private int contractorLangParamIndex;
	private int contractorDeviceNameParamIndex;
	private int contractorTempUnitsParamIndex;
	private int scrollingScrTempstptParamIndex;
	private int overrideCmdPvidIndex4Universal;
	private int viewParamEnumIndex;
	private int paramEditScrActionindex;
	private int paramEditScrActionSize;
	private int paramEditScrObjindex;
	private int paramEditScrObjSize;
	
	/**
	 * These are static and not reset by the constructor. They begin at Java's default of 0 once
	 * per class load and keep whatever value any code last wrote, across every instance.
	 */
	public static int pvidCounter;
	public static int flowFlag;
	public static int PROFILE_COMBINING;
	
	/**
	 * Each getter and setter below reads or writes exactly one field with no side effects. No
	 * field depends on another, so setting them in any order gives the same state.
	 */
	public int getViewTempPvid() {
		return viewTempPvid;
	}
	public void setViewTempPvid(int viewTempPvid) {
		this.viewTempPvid = viewTempPvid;
	}
	public int getViewHumPvid() {
		return viewHumPvid;
	}
	public void setViewHumPvid(int viewHumPvid) {
		this.viewHumPvid = viewHumPvid;
	}
	public int getViewCo2Pvid() {
		return viewCo2Pvid;
	}
	public void setViewCo2Pvid(int viewCo2Pvid) {
		this.viewCo2Pvid = viewCo2Pvid;
	}
	public int getViewTempSetPointPvid() {
		return viewTempSetPointPvid;
	}
	public void setViewTempSetPointPvid(int viewTempSetPointPvid) {
		this.viewTempSetPointPvid = viewTempSetPointPvid;
	}
	public int getTempSetPointTypePvid() {
		return tempSetPointTypePvid;
	}
	public void setTempSetPointTypePvid(int tempSetPointTypePvid) {
		this.tempSetPointTypePvid = tempSetPointTypePvid;
	}
	public int getViewTempUnitPvid() {
		return viewTempUnitPvid;
	}
	public void setViewTempUnitPvid(int viewTempUnitPvid) {
		this.viewTempUnitPvid = viewTempUnitPvid;
	}
	public int getTempUnitPvid() {
		return tempUnitPvid;
	}
	public void setTempUnitPvid(int tempUnitPvid) {
		this.tempUnitPvid = tempUnitPvid;
	}
	public int getOverrideSettingPvid() {
		return overrideSettingPvid;
	}
	public void setOverrideSettingPvid(int overrideSettingPvid) {
		this.overrideSettingPvid = overrideSettingPvid;
	}
	public int getHomeScreenPvid() {
		return homeScreenPvid;
	}
	public void setHomeScreenPvid(int homeScreenPvid) {
		this.homeScreenPvid = homeScreenPvid;
	}
	public int getViewLanguagePvid() {
		return viewLanguagePvid;
	}
	public void setViewLanguagePvid(int viewLanguagePvid) {
		this.viewLanguagePvid = viewLanguagePvid;
	}
	public int getLanguagePvid() {
		return languagePvid;
	}
	public void setLanguagePvid(int languagePvid) {
		this.languagePvid = languagePvid;
	}
	public int getViewDeviceNamePvid() {
		return viewDeviceNamePvid;
	}
	public void setViewDeviceNamePvid(int viewDeviceNamePvid) {
		this.viewDeviceNamePvid = viewDeviceNamePvid;
	}
	public int getOverrideCmdPvid() {
		return overrideCmdPvid;
	}
	public void setOverrideCmdPvid(int overrideCmdPvid) {
		this.overrideCmdPvid = overrideCmdPvid;
	}
	public int getDeviceNamePvid() {
		return deviceNamePvid;
	}
	public void setDeviceNamePvid(int deviceNamePvid) {
		this.deviceNamePvid = deviceNamePvid;
	}
	public int getBackLightPvid() {
		return backLightPvid;
	}
	public void setBackLightPvid(int backLightPvid) {
		this.backLightPvid = backLightPvid;
	}
	public int getTempLowLimitPvid() {
		return tempLowLimitPvid;
	}
	public void setTempLowLimitPvid(int tempLowLimitPvid) {
		this.tempLowLimitPvid = tempLowLimitPvid;
	}
	public int getTempHiLimitPvid() {
		return tempHiLimitPvid;
	}
	public void setTempHiLimitPvid(int tempHiLimitPvid) {
		this.tempHiLimitPvid = tempHiLimitPvid;
	}
	public int getFanCommandPvid() {
		return fanCommandPvid;
	}
	public void setFanCommandPvid(int fanCommandPvid) {
		this.fanCommandPvid = fanCommandPvid;
	}
	public int getOccupancyStatusPvid() {
		return occupancyStatusPvid;
	}
	public void setOccupancyStatusPvid(int occupancyStatusPvid) {
		this.occupancyStatusPvid = occupancyStatusPvid;
	}
	public int getTempSetPointPvid() {
		return tempSetPointPvid;
	}
	public void setTempSetPointPvid(int tempSetPointPvid) {
		this.tempSetPointPvid = tempSetPointPvid;
	}
	public int getPasswordPvid() {
		return passwordPvid;
	}
	public void setPasswordPvid(int passwordPvid) {
		this.passwordPvid = passwordPvid;
	}
	public int getEnumParamStepsTblIndex() {
		return enumParamStepsTblIndex;
	}
	public void setEnumParamStepsTblIndex(int enumParamStepsTblIndex) {
		this.enumParamStepsTblIndex = enumParamStepsTblIndex;
	}
	public int getByPassTimePvid() {
		return byPassTimePvid;
	}
	public void setByPassTimePvid(int byPassTimePvid) {
		this.byPassTimePvid = byPassTimePvid;
	}
	public int getContractorTempParamIndex() {
		return contractorTempParamIndex;
	}
	public void setContractorTempParamIndex(int contractorTempParamIndex) {
		this.contractorTempParamIndex = contractorTempParamIndex;
	}
	public int getContractorHumParamIndex() {
		return contractorHumParamIndex;
	}
	public void setContractorHumParamIndex(int contractorHumParamIndex) {
		this.contractorHumParamIndex = contractorHumParamIndex;
	}
	public int getContractorCo2ParamIndex() {
		return contractorCo2ParamIndex;
	}
	public void setContractorCo2ParamIndex(int contractorCo2ParamIndex) {
		this.contractorCo2ParamIndex = contractorCo2ParamIndex;
	}
	public int getContractorTempstptParamIndex() {
		return contractorTempstptParamIndex;
	}
	public void setContractorTempstptParamIndex(int contractorTempstptParamIndex) {
		this.contractorTempstptParamIndex = contractorTempstptParamIndex;
	}
	public int getContractorLangParamIndex() {
		return contractorLangParamIndex;
	}
	public void setContractorLangParamIndex(int contractorLangParamIndex) {
		this.contractorLangParamIndex = contractorLangParamIndex;
	}
	public int getContractorDeviceNameParamIndex() {
		return contractorDeviceNameParamIndex;
	}
	public void setContractorDeviceNameParamIndex(
			int contractorDeviceNameParamIndex) {
		this.contractorDeviceNameParamIndex = contractorDeviceNameParamIndex;
	}
	public int getContractorTempUnitsParamIndex() {
		return contractorTempUnitsParamIndex;
	}
	public void setContractorTempUnitsParamIndex(int contractorTempUnitsParamIndex) {
		this.contractorTempUnitsParamIndex = contractorTempUnitsParamIndex;
	}
	public int getScrollingScrTempstptParamIndex() {
		return scrollingScrTempstptParamIndex;
	}
	public void setScrollingScrTempstptParamIndex(
			int scrollingScrTempstptParamIndex) {
		this.scrollingScrTempstptParamIndex = scrollingScrTempstptParamIndex;
	}
	public int getOverrideCmdPvidIndex4Universal() {
		return overrideCmdPvidIndex4Universal;
	}
	public void setOverrideCmdPvidIndex4Universal(int overrideCmdPvidIndex4Universal) {
		this.overrideCmdPvidIndex4Universal = overrideCmdPvidIndex4Universal;
	}
	public int getViewParamEnumIndex() {
		return viewParamEnumIndex;
	}
	public void setViewParamEnumIndex(int viewParamEnumIndex) {
		this.viewParamEnumIndex = viewParamEnumIndex;
	}
	public int getParamEditScrActionindex() {
		return paramEditScrActionindex;
	}
	public void setParamEditScrActionindex(int paramEditScrActionindex) {
		this.paramEditScrActionindex = paramEditScrActionindex;
	}
	public int getParamEditScrActionSize() {
		return paramEditScrActionSize;
	}
	public void setParamEditScrActionSize(int paramEditScrActionSize) {
		this.paramEditScrActionSize = paramEditScrActionSize;
	}
	public int getParamEditScrObjindex() {
		return paramEditScrObjindex;
	}
	public void setParamEditScrObjindex(int paramEditScrObjindex) {
		this.paramEditScrObjindex = paramEditScrObjindex;
	}
	public int getParamEditScrObjSize() {
		return paramEditScrObjSize;
	}
	public void setParamEditScrObjSize(int paramEditScrObjSize) {
		this.paramEditScrObjSize = paramEditScrObjSize;
	}
	// PVIDs default to 0xFFF, table indexes to 0xFF
	private final void resetToDefaults()
	{
		// This is private and final, and only the constructor calls it, so the defaults are
		// applied once per instance. No public method restores them later.
		this.viewTempPvid=4095;
		this.viewHumPvid=4095;
		this.viewCo2Pvid=4095;
		this.viewTempSetPointPvid=4095;
		this.tempSetPointTypePvid=4095;
		this.viewTempUnitPvid=4095;
		this.tempUnitPvid=4095;
		this.overrideSettingPvid=4095;
		this.homeScreenPvid=4095;
		this.viewLanguagePvid=4095;
		this.languagePvid=4095;
		this.viewDeviceNamePvid=4095;
		this.overrideCmdPvid=4095;
		this.deviceNamePvid=4095;
		this.backLightPvid=4095;
		this.tempLowLimitPvid=4095;
		this.tempHiLimitPvid=4095;
		this.fanCommandPvid=4095;
		this.occupancyStatusPvid=4095;
		this.tempSetPointPvid=4095;
		this.passwordPvid=4095;
		this.byPassTimePvid=4095;
		// From here on the default switches from 4095 to 0xFF. 4095 equals 0xFFF, the largest
		// value in 12 bits, while 0xFF is the largest in 8 bits.
		this.enumParamStepsTblIndex =0xFF;
		this.contractorTempParamIndex=0xFF;
		this.contractorHumParamIndex =0xFF;
		this.contractorCo2ParamIndex=0xFF;
		this.contractorTempstptParamIndex=0xFF;
		this.contractorLangParamIndex =0xFF;
		this.contractorDeviceNameParamIndex=0xFF;
		this.contractorTempUnitsParamIndex=0xFF;
		this.scrollingScrTempstptParamIndex =0xFF;
		this.overrideCmdPvidIndex4Universal =0xFF;
		this.viewParamEnumIndex=0xFF;
		this.paramEditScrActionindex=0xFF;
		this.paramEditScrActionSize=0xFF;
		this.paramEditScrObjindex =0xFF;
		this.paramEditScrObjSize =0xFF;
	}
	
	/**
	 * Every new instance goes through resetToDefaults, so no instance field keeps the zero Java
	 * would otherwise give it.
	 */
	public Tr42PvidHolder()
	{
		resetToDefaults();
	}
}
