/*
 * Keeps a file image as a CRC struct at slot 0, a length struct at slot 1, then one
 * ScalarDataTypeConfiguration per slot. Unlike the other stores, callers address configurations by
 * an absolute index that begins at startIndex, taken from the model info start values.
 * setScalarDataTypeConfig and getDataItem both map that index to a list slot. addDetails must run
 * first, because the no-argument constructor leaves the list null.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class ScalarDataTypeConfigurationStore implements ISpyderDatatype
{

	private SpyderDataStruct				crcStruct;
	private SpyderDataStruct				lengthStruct;
	private int								startIndex;

	private ArrayList						data;
	private final static String[]			fileVariableNames	= new String[] {
			// Start Values
			"".intern(),
			// File variable
			"".intern(), };

	public void addDetails(ISpyderDevice device, ModelInfo modelInfo)
	{
		// Header structs are reused, so rebuilding keeps CRC and length but replaces every
		// configuration and re-reads startIndex.
		data = new ArrayList();
		this.data.add(this.crcStruct);
		this.data.add(this.lengthStruct);

		short capacity = modelInfo.getFileVariables(ScalarDataTypeConfigurationStore.fileVariableNames[1]).getCapacity();
		this.startIndex = modelInfo.getStartValues(ScalarDataTypeConfigurationStore.fileVariableNames[0]);
		// The loop starts at startIndex only to run capacity times. With startIndex 10 and
		// capacity 3, it adds configurations for indexes 10 to 12 at slots 2 to 4.
		for (int i = this.startIndex; i < (this.startIndex + capacity); i++)
		{
			ScalarDataTypeConfiguration scalarDataTypeConfig = new ScalarDataTypeConfiguration();
			this.data.add(scalarDataTypeConfig);
		}
	}

	public void addData(ScalarDataTypeConfiguration scalarDataTypeConfig)
	{
		this.data.add(new ScalarDataTypeConfiguration());
	}

	public void setScalarDataTypeConfig(int i, ScalarDataTypeConfiguration scalarDataTypeConfig)
	{
		// Indexes are absolute; shift past the two header entries and the start offset
		int fixedValue = i + 2 - startIndex;
		// With startIndex 10, i = 12 writes slot 4. An index outside the range is not caught here,
		// so ArrayList.set throws.
		this.data.set(fixedValue, scalarDataTypeConfig);
	}

	public float getCrc()
	{
		return ((BFloat) ((SpyderDataStruct) this.data.get(0)).getValue()).getFloat();
	}

	@Override
	public void setCrc(float crc)
	{
		((SpyderDataStruct) this.data.get(0)).setValue(BFloat.make(crc));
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
		Object returnItem = null;
		// This uses the same mapping as setScalarDataTypeConfig: with startIndex 10, i = 11 reads
		// slot 3.
		int fixedValue = i + 2 - startIndex;
		try
		{
			returnItem = this.data.get(fixedValue);
		}
		catch (IndexOutOfBoundsException e)
		{
			returnItem = null;
		}
		return returnItem;
	}

	private void initFields()
	{
		this.crcStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		this.lengthStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		// Resetting to 0 means a store without model info maps index i straight to slot i + 2.
		this.startIndex = 0;

		this.data = null;
	}

	public ScalarDataTypeConfigurationStore()
	{
		initFields();
	}

	public ScalarDataTypeConfigurationStore(ISpyderDevice device, ModelInfo modelinfo)
	{
		initFields();
		addDetails(device, modelinfo);
	}
}
