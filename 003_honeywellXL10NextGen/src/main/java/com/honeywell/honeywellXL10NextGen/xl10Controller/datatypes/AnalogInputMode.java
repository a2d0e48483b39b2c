/*
 * Wraps a single analog input mode as a BDynamicEnum in a SpyderDataStruct tagged with the e8
 * element type, starting at ordinal 255. getData returns it as a one-element list, and the CRC,
 * length and indexed-item methods do nothing because a single mode has no header.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BDynamicEnum;

public class AnalogInputMode implements ISpyderDatatype {
	
	private SpyderDataStruct modeStruct;
	
	public AnalogInputMode() {
		initFields();
	}

	public BDynamicEnum getAiMode() {
		return (BDynamicEnum)modeStruct.getValue();
	}
	
	public void setAiMode(BDynamicEnum mode) {
		modeStruct.setValue(mode);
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

	public void setCrc(float crc) {}

	public void setLength(float length) {}

	private void initFields() {
		modeStruct = new SpyderDataStruct(0, BDynamicEnum.make(255), CustomeFacetsUtil.makeFacets(BCustomeElementType.e8,null), null);
	}
}
