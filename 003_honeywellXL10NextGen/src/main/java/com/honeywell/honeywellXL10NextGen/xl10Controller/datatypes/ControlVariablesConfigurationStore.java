/*
 * Holds the control variables configuration store as a list: a u16 CRC, a u16 length, and exactly
 * four count values. The element type of those four values follows the size of the model's control
 * variable file entry. Indexed access skips the two header entries, so valid indexes are 0 to 3.
 * The header structs are shared with the list, so setCrc and setLength show through getData.
 * clearData drops the list, after which getData returns null and the indexed calls throw
 * NullPointerException.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ICompiler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.LonNetworkUpload;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

/**
 * Numbers of the control variables of an application: float, non-volatile, digital and constant.
 * A model whose file keeps them in one byte each gets u8 values, else u16 values.
 */
public class ControlVariablesConfigurationStore implements ISpyderDatatype
{
	private SpyderDataStruct crcStruct;
	private SpyderDataStruct lengthStruct;
	private ArrayList data;

	public ControlVariablesConfigurationStore(ISpyderDevice device, ModelInfo model)
	{
		crcStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		lengthStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		data = new ArrayList();
		data.add(crcStruct);
		data.add(lengthStruct);
		// An entry size of 1 selects u8. Any other size, for example 2, selects u16, and all four
		// values get the same type.
		BCustomeElementType type = model.getFileVariables(LonNetworkUpload.fileVariableOf(ICompiler.CONTROL_VARIABLE)).getSize() == 1
				? BCustomeElementType.u8 : BCustomeElementType.u16;
		for (int i = 0; i < 4; i++)
		{
			data.add(new SpyderDataStruct(4, BFloat.make(0f), CustomeFacetsUtil.makeFacets(type, null), null));
		}
	}

	/**
	 * Adding 2 skips the CRC and length, so index 0 reaches list position 2 and index 3 reaches
	 * position 5.
	 */
	public void setValue(int index, BFloat value)
	{
		((SpyderDataStruct) data.get(index + 2)).setValue(value);
	}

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
		// Hands back the struct itself, so changes made through it show up in getData.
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
