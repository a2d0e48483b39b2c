/*
 * Holds a destination address and a send interval as floats, each wrapped in a SpyderDataStruct
 * created by initFields. Both structs use the ub element type and pass different facet arguments.
 * getData exposes the two structs in a fixed order. The CRC and length setters do nothing, because
 * this descriptor keeps no header of its own.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class PublicVariableGroupConfigurationDescriptor implements ISpyderDatatype
{
	private SpyderDataStruct	destAddrStruct;
	private SpyderDataStruct	sendIntervalStruct;

	public float getDestAddr()
	{
		return ((BFloat) this.destAddrStruct.getValue()).getFloat();
	}

	public void setDestAddr(float destAddr)
	{
		this.destAddrStruct.setValue(BFloat.make(destAddr));
	}

	public float getSendInterval()
	{
		return ((BFloat) this.sendIntervalStruct.getValue()).getFloat();
	}

	public void setSendInterval(float sendInterval)
	{
		this.sendIntervalStruct.setValue(BFloat.make(sendInterval));
	}

	/**
	 * This setter is a no-op, as is setLength below. Only the store classes hold CRC and length
	 * structs.
	 */
	@Override
	public void setCrc(float crc)
	{
	}

	@Override
	public void setLength(float length)
	{
	}

	@Override
	public void clearData()
	{
		this.destAddrStruct = null;
		this.sendIntervalStruct = null;
	}

	@Override
	public ArrayList getData()
	{
		// A new list is built on every call from the current fields, so after clearData it holds
		// two nulls.
		ArrayList data = new ArrayList();
		data.add(this.destAddrStruct);
		data.add(this.sendIntervalStruct);
		return data;
	}

	@Override
	public Object getDataItem(int i)
	{
		return null;
	}

	private void initFields()
	{
		this.destAddrStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 0, 4, null), null);
		this.sendIntervalStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 4, 4, null), null);
	}

	public PublicVariableGroupConfigurationDescriptor()
	{
		initFields();
	}
}
