package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

/**
 * Store of the control loops of an application, after its crc and length.
 */
public class ControlLoopStore implements ISpyderDatatype
{
	private SpyderDataStruct crcStruct;
	private SpyderDataStruct lengthStruct;
	private ArrayList data;

	/** An empty store; the compiler adds the loops. */
	public ControlLoopStore(ISpyderDevice device, ModelInfo model)
	{
		crcStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		lengthStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		data = new ArrayList();
		data.add(crcStruct);
		data.add(lengthStruct);
	}

	/** A store of capacity empty loops, to be filled from a controller. */
	public ControlLoopStore(ISpyderDevice device, ModelInfo model, int capacity)
	{
		this(device, model);
		for (int i = 0; i < capacity; i++)
		{
			data.add(new ControlLoop(model));
		}
	}

	public void add(ControlLoop loop)
	{
		data.add(loop);
	}

	public void setDataItem(int index, ControlLoop loop)
	{
		data.set(index + 2, loop);
	}

	/** Number of loops in the store. */
	public int getSize()
	{
		return data.size() - 2;
	}

	public float getLength()
	{
		return ((BFloat) lengthStruct.getValue()).getFloat();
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
