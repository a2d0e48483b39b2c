/*
 * Keeps a device file image as one flat list: a CRC header at slot 0, a length header at slot 1,
 * then one NvPerFieldConfigurationDescriptor per remaining slot. addDetails sizes the list from
 * the capacity that the model info reports for fileVariableName. The header accessors then read
 * and write the two structs through that list. The no-argument constructor leaves the list null,
 * so every accessor throws a NullPointerException until addDetails has run.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class NvPerFieldConfigurationDescriptorStore implements ISpyderDatatype
{

	private SpyderDataStruct	crcStruct;
	private SpyderDataStruct	lengthStruct;

	private ArrayList			data;
	public final static String	fileVariableName	= "".intern();

	public void addDetails(ISpyderDevice device, ModelInfo modelInfo)
	{
		// Each call builds a new list but reuses the same header structs. A second call therefore
		// keeps the current CRC and length and replaces every descriptor with a fresh one.
		data = new ArrayList();
		this.data.add(this.crcStruct);
		this.data.add(this.lengthStruct);

		short capacity = modelInfo.getFileVariables(NvPerFieldConfigurationDescriptorStore.fileVariableName).getCapacity();

		// A capacity of zero or less skips this loop, leaving only the two header entries.
		for (int i = 0; i < capacity; i++)
		{
			NvPerFieldConfigurationDescriptor nvPerFieldConfigDesc = new NvPerFieldConfigurationDescriptor(device);
			this.data.add(nvPerFieldConfigDesc);
		}
	}

	public void setNvPerFieldConfigDesc(int i, NvPerFieldConfigurationDescriptor nvPerFieldConfigDesc)
	{
		// Descriptor i sits two slots past the headers, so i = 0 replaces list entry 2. i must be
		// below capacity, or ArrayList.set throws.
		data.set(i + 2, nvPerFieldConfigDesc);

	}

	public float getCrc()
	{
		return ((BFloat) ((SpyderDataStruct) this.data.get(0)).getValue()).getFloat();
	}

	public void setCrc(float value)
	{
		((SpyderDataStruct) this.data.get(0)).setValue(BFloat.make(value));
	}

	public float getLength()
	{
		return ((BFloat) ((SpyderDataStruct) this.data.get(1)).getValue()).getFloat();
	}

	@Override
	public void setLength(float length)
	{
		((SpyderDataStruct) this.data.get(1)).setValue(BFloat.make(length));
	}

	@Override
	public void clearData()
	{
		// After this, getters and setters throw until addDetails builds the list again.
		this.data = null;
	}

	@Override
	public ArrayList getData()
	{
		return this.data;
	}

	@Override
	public Object getDataItem(int i)
	{
		return this.data.get(i + 2);
	}

	private void initFields()
	{
		this.crcStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		this.lengthStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		this.data = null;
	}

	public NvPerFieldConfigurationDescriptorStore()
	{
		initFields();
	}

	public NvPerFieldConfigurationDescriptorStore(ISpyderDevice device, ModelInfo modelinfo)
	{
		initFields();
		addDetails(device, modelinfo);
	}
}
