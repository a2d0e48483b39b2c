/*
 * Describes one analog output's configuration as five SpyderDataStructs: a PVID (u16), a unit id
 * (u8), an asDO value (u8), an output mode (e8 enum) and a name string. Numeric fields are kept as
 * BFloat and read or written through float accessors, while mode and name use BDynamicEnum and
 * BString. The two-argument constructor records the model name and seeds the PVID from the model's
 * start values under startValuesKey. The no-argument constructor leaves the name null and the PVID
 * at 0. getData builds a fresh list in field order on each call and uses the recorded name to
 * decide whether the mode field is included.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;

public class AnalogOutputConfiguration implements ISpyderDatatype {
	/**
	 * Model name, used only by getData to choose the field layout; set only by the two-argument
	 * constructor.
	 */
	private String deviceName;
	private SpyderDataStruct npvidStruct;
	private SpyderDataStruct unitIdStruct;
	private SpyderDataStruct asDOStruct;
	private SpyderDataStruct aoNameStruct ;
	private SpyderDataStruct aoModeStruct ; 

	private static final String startValuesKey;
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) { chars[i] ^= i % 5 == 0 ? 'j' : i % 5 == 1 ? '*' : i % 5 == 2 ? '/' : i % 5 == 3 ? 3 : '+';}
		startValuesKey = new String(chars).intern();
	}

	/**
	 * Reads the model's start value under startValuesKey and stores it as the PVID; it needs
	 * npvidStruct, so initFields must run first, as the two-argument constructor does.
	 */
	protected void initializePVID(ISpyderDevice device, ModelInfo model) {
		setNPVID(model.getStartValues(startValuesKey));
	}

	public float getNPVID() {
		return ((BFloat)npvidStruct.getValue()).getFloat();
	}

	public void setNPVID(float nPvid) {
		npvidStruct.setValue(BFloat.make(nPvid));
	}

	public float getNUnitId() {
		return ((BFloat)unitIdStruct.getValue()).getFloat();
	}

	public void setNUnitId(float nUnitId) {
		unitIdStruct.setValue(BFloat.make(nUnitId));
	}

	public float getAsDO() {
		return ((BFloat)asDOStruct.getValue()).getFloat();
	}

	public void setAsDO(float asDO) {
		asDOStruct.setValue(BFloat.make(asDO));
	}

	public BDynamicEnum getAoMode()	{
		return (BDynamicEnum)aoModeStruct.getValue();
	}
	public void setAoMode(BDynamicEnum bde)	{
		aoModeStruct.setValue(bde);
	}

	public BString getAoName()   {
		return (BString)aoNameStruct.getValue();
	}

	public void setAoName(BString aoName)	{
		aoNameStruct.setValue(aoName);
	}

	public void clearData() {
		npvidStruct = null;
		unitIdStruct = null;
		asDOStruct = null;
		aoNameStruct = null;
	}

	public ArrayList getData() {
		// The order of the additions sets the result's field order: npvid, unitId, asDO, then
		// aoMode when included, then aoName, giving four entries without the mode and five with
		// it.
		ArrayList data = new ArrayList();
		data.add(npvidStruct);
		data.add(unitIdStruct);
		data.add(asDOStruct);
		// The AO mode is only sent for relay and configurable models
		if(BUtilityClass.isSpyderRelayModel(deviceName) || BUtilityClass.isConfigurableSpyderModel(deviceName))
		{
			data.add(aoModeStruct);
		}
		data.add(aoNameStruct);
		return data;
	}

	/**
	 * Returns null because this type holds no indexed entries.
	 */
	public Object getDataItem(int index) {
		return null;
	}

	public void setCrc(float crc) {}

	public void setLength(float length) {}

	private void initFields() {
		deviceName = null;
		npvidStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		unitIdStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		asDOStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		// Starts from BString.DEFAULT; its facet takes an extra numeric argument that the numeric
		// fields' facets do not.
		aoNameStruct  = new SpyderDataStruct(0, BString.DEFAULT, CustomeFacetsUtil.makeFacets(BCustomeElementType.st, 18, null), null);
		// Starts at ordinal 255, the same as AnalogInputMode.
		aoModeStruct = new SpyderDataStruct(0, BDynamicEnum.make(255), CustomeFacetsUtil.makeFacets(BCustomeElementType.e8, null), null);
	}

	public AnalogOutputConfiguration() {
		initFields();
	}

	public AnalogOutputConfiguration(ISpyderDevice device, ModelInfo model) {
		initFields();
		deviceName = model.getName();
		initializePVID(device, model);
	}
}
