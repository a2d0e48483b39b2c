/*
 * Holds one analog input linearization pair, a counts-in value and a counts-out value, each kept
 * as a BFloat inside a SpyderDataStruct tagged with the u16 element type. getData returns a fresh
 * two-element list in that order on every call. The CRC, length and indexed-item methods do
 * nothing because the pair has no header of its own.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class AnalogInputLinearizationConfiguration implements ISpyderDatatype {
	
	private SpyderDataStruct countsInStruct;
	private SpyderDataStruct countsOutStruct;

	public float getCountsIn() {
		return ((BFloat)countsInStruct.getValue()).getFloat();
	}
	
	public void setCountsIn(float value) {
		countsInStruct.setValue(BFloat.make(value));
	}

	public float getCountsOut() {
		return ((BFloat)countsOutStruct.getValue()).getFloat();
	}
	
	public void setCountsOut(float value) {
		countsOutStruct.setValue(BFloat.make(value));
	}
	
	/**
	 * After this, the getters and setters throw NullPointerException and getData returns two null
	 * elements.
	 */
	public void clearData() {
		countsInStruct = null;
		countsOutStruct = null;
	}

	public ArrayList getData() {
		ArrayList data = new ArrayList();
		data.add(countsInStruct);
		data.add(countsOutStruct);
		return data;
	}

	public Object getDataItem(int index) {
		return null;
	}

	public void setCrc(float crc) {}

	public void setLength(float length) {}

	private void initFields() {
		countsInStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null), null);
		countsOutStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null), null);
	}
	
	public AnalogInputLinearizationConfiguration() {
		initFields();
	}
}
