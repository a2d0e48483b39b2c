/*
 * Holds the control NVRAM store as one flat list of value structs: a u16 CRC, a u16 length, then
 * one f32 slot for each unit of capacity that the model's file table gives the control NVRAM
 * entry. setValue and getDataItem count slots from 0 and skip the two header entries. getData
 * hands out the whole list, header first. The header structs are the same objects the list holds,
 * so setCrc and setLength show through getData. After clearData, getData returns null and setValue
 * and getDataItem throw NullPointerException.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ICompiler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.LonNetworkUpload;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

/**
 * Store of the non-volatile control variables: one f32 value per NVRAM slot of the model.
 */
public class ControlNVRAMStore implements ISpyderDatatype
{
	/**
	 * Also the first list entry, so setCrc changes it in place.
	 */
	private SpyderDataStruct crcStruct;
	/**
	 * Also the second list entry, so setLength changes it in place.
	 */
	private SpyderDataStruct lengthStruct;
	private ArrayList data;

	public ControlNVRAMStore(ISpyderDevice device, ModelInfo model)
	{
		crcStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		lengthStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		data = new ArrayList();
		data.add(crcStruct);
		data.add(lengthStruct);
		// The slot count is the capacity of the model's control NVRAM entry. For example, capacity
		// 3 gives a list of 5 entries, with slots 0 to 2 at positions 2 to 4.
		int capacity = model.getFileVariables(LonNetworkUpload.fileVariableOf(ICompiler.CONTROL_NV_RAM)).getCapacity();
		for (int i = 0; i < capacity; i++)
		{
			data.add(new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null));
		}
	}

	/**
	 * Adding 2 skips the header. Indexes -2 and -1 reach the CRC and length structs, and anything
	 * past capacity-1 throws IndexOutOfBoundsException.
	 */
	public void setValue(int index, BFloat value)
	{
		((SpyderDataStruct) data.get(index + 2)).setValue(value);
	}

	/**
	 * Returns the live list rather than a copy, so callers can see and change both the header and
	 * the slots.
	 */
	public ArrayList getData()
	{
		return data;
	}

	public void clearData()
	{
		data = null;
	}

	public Object getDataItem(int index)
	{
		return data.get(index + 2);
	}

	public void setCrc(float crc)
	{
		crcStruct.setValue(BFloat.make(crc));
	}

	public void setLength(float length)
	{
		lengthStruct.setValue(BFloat.make(length));
	}
}
