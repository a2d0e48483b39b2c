/*
 * Keeps the analog input offset table as a flat list whose first two slots are CRC and length
 * fields and whose remaining slots are plain SpyderDataStructs holding f32 values, one per input.
 * The slot count comes either from the model's file-variables capacity or directly from a caller
 * through addDetails(int). Offsets are written by index through setValue, which, like getDataItem,
 * shifts the index by two past the header.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class AnalogInputOffsetStore implements ISpyderDatatype {
	private SpyderDataStruct crcStruct;
	private SpyderDataStruct lengthStruct;
	private ArrayList data;

	public static final String fileVariablesKey;
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) { chars[i] ^= i % 5 == 0 ? 6 : i % 5 == 1 ? 'E' : i % 5 == 2 ? ')' : i % 5 == 3 ? '?' : 'j';}
		fileVariablesKey = new String(chars).intern();
	}

	/**
	 * Reads the capacity under fileVariablesKey and passes it to addDetails(int).
	 */
	public void addDetails(ModelInfo model) {
		addDetails(model.getFileVariables(fileVariablesKey).getCapacity());
	}

	/**
	 * Replaces the list; a capacity of 0 or less yields only the two header slots. Each offset
	 * starts at 0.0.
	 */
	public void addDetails(int capacity) {
		data = new ArrayList();
		data.add(crcStruct);
		data.add(lengthStruct);

		for (int i = 0; i < capacity; i++) {
			SpyderDataStruct spyderDataStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null);
			data.add(spyderDataStruct);
		}
	}

	public void setValue(int index,BFloat value) {
		// Changes the value inside the existing struct rather than replacing the struct, so its
		// f32 facet is kept.
		SpyderDataStruct sp = (SpyderDataStruct) data.get(index+2);
		sp.setValue(value);
	}

	public float getCrc() {
		SpyderDataStruct crcDataStruct = (SpyderDataStruct)data.get(0);
		return ((BFloat)(crcDataStruct.getValue())).getFloat();
	}

	public void setCrc(float crc) {
		SpyderDataStruct crcDataStruct = (SpyderDataStruct)data.get(0);
		crcDataStruct.setValue(BFloat.make(crc));
	}

	public float getLength() {
		SpyderDataStruct lengthDataStruct = (SpyderDataStruct)data.get(1);
		return ((BFloat)(lengthDataStruct.getValue())).getFloat();
	}

	public void setLength(float length) {
		SpyderDataStruct lengthDataStruct = (SpyderDataStruct)data.get(1);
		lengthDataStruct.setValue(BFloat.make(length));
	}

	public void clearData() {
		data = null;
	}

	public ArrayList getData() {
		return data;
	}

	public Object getDataItem(int index) {
		return data.get(index+2);
	}

	private void initFields() {
		crcStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null), null);
		lengthStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null), null);
		data = null;
	}

	public AnalogInputOffsetStore() {
		initFields();
	}

	/**
	 * The device argument is not used; only the model decides the size.
	 */
	public AnalogInputOffsetStore(ISpyderDevice device, ModelInfo model) {
		initFields();
		addDetails(model);
	}
}
