/*
 * Holds analog-output modes in one flat list laid out like the configuration store: slot 0 is a
 * CRC struct, slot 1 a length struct, then one AnalogOutputMode per slot from 2 on. The list
 * exists only after addDetails, which the device-and-model constructor calls. The no-argument
 * constructor leaves the list null, so getData returns null and the other list accessors throw
 * until addDetails runs.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class AnalogOutputModeStore implements ISpyderDatatype {

	private SpyderDataStruct crcStruct;
	private SpyderDataStruct lengthStruct;
	ArrayList dataList;
	public static final String fileVariablesName = decode("");

	// Decodes an obfuscated string by XOR-ing each char with a rotating key.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 14;
				break;
			case 1:
				key = 94;
				break;
			case 2:
				key = 93;
				break;
			case 3:
				key = 41;
				break;
			default:
				key = 112;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public void addDetails(ISpyderDevice device, ModelInfo sd) {
		// Builds a fresh list on each call, so a repeat call discards earlier modes and keeps the
		// headers in slots 0 and 1.
		dataList = new ArrayList();
		dataList.add(crcStruct);
		dataList.add(lengthStruct);
		// A capacity of 4 ends with six entries. The modes use default values and need neither the
		// device nor the model.
		int capacity = sd.getFileVariables(fileVariablesName).getCapacity();
		for (int i = 0; i < capacity; i++) {
			AnalogOutputMode aoutMode = new AnalogOutputMode();
			dataList.add(aoutMode);
		}
	}

	public void setAnalogOutputMode(int index, AnalogOutputMode outMode) {
		// Caller index 1 maps to slot 3. set only replaces a slot that already exists.
		dataList.set((index + 2), outMode);
	}

	public float getCrc() {
		return ((BFloat) (((SpyderDataStruct) dataList.get(0))).getValue()).getFloat();
	}

	public void setCrc(float crc) {
		((SpyderDataStruct) dataList.get(0)).setValue(BFloat.make(crc));
	}

	public float getLength() {
		return ((BFloat) (((SpyderDataStruct) dataList.get(1))).getValue()).getFloat();
	}

	public void setLength(float length) {
		((SpyderDataStruct) dataList.get(1)).setValue(BFloat.make(length));
	}

	public void clearData() {
		dataList = null;
	}
	
	public ArrayList getData() {
		return dataList;
	}

	public Object getDataItem(int index) {
		// Skips the two header slots, so index 0 returns the first mode.
		return dataList.get(index+2);		
	}

	private final void initialize() {
		crcStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,
				null), null);

		lengthStruct = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,
				null), null);

		dataList = null;
	}

	public AnalogOutputModeStore() {
		initialize();
	}

	public AnalogOutputModeStore(ISpyderDevice device, ModelInfo sd) {
		// Does not chain to the no-argument constructor, but both run initialize first, so the
		// starting state is the same.
		initialize();
		addDetails(device, sd);
	}

}
