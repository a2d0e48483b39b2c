/*
 * Wraps a single enum-valued struct for an analog output's mode, which starts at ordinal 255 with
 * e8 facets. getData returns it as a one-item list. It carries no CRC or length, so those setters
 * do nothing and getDataItem returns null for every index.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BDynamicEnum;

public class AnalogOutputMode implements ISpyderDatatype {
	private SpyderDataStruct modeStruct;

	public BDynamicEnum getAoMode() {
		return (BDynamicEnum) modeStruct.getValue();
	}

	public void setAoMode(BDynamicEnum aomode) {
		modeStruct.setValue(aomode);
	}

	public void clearData() {
		modeStruct = null;
	}

	public ArrayList getData() {

		ArrayList data = new ArrayList();
		data.add(modeStruct);
		return data;
	}

	public Object getDataItem(int index) {
		return null;		
	}

	private final void initialize() {

		modeStruct = new SpyderDataStruct(0, BDynamicEnum.make(255), CustomeFacetsUtil.makeFacets(
				BCustomeElementType.e8, null), null);
	}

	public AnalogOutputMode() {
		initialize();
	}

	public void setCrc(float crc) {
	}

	public void setLength(float crc) {
	}
}
