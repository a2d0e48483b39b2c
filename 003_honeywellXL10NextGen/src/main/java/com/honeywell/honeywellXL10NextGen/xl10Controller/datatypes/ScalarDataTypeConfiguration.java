/*
 * Holds a scalar type's scaling, base type and units as floats inside SpyderDataStructs. Scaling
 * uses f32 facets; base type and units use u8. getData returns the structs in a fixed order. The
 * CRC and length setters do nothing, because a single configuration keeps no header.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class ScalarDataTypeConfiguration implements ISpyderDatatype
{
	private SpyderDataStruct scalingStruct;
	private SpyderDataStruct basetypeStruct;
	private SpyderDataStruct unitsStruct;

	public float getScaling()
	{
		return ((BFloat) this.scalingStruct.getValue()).getFloat();
	}

	public void setScaling(float sendInterval)
	{
		this.scalingStruct.setValue(BFloat.make(sendInterval));
	}

	public float getBasetype()
	{
		return ((BFloat) this.basetypeStruct.getValue()).getFloat();
	}

	public void setBasetype(float destAddr)
	{
		this.basetypeStruct.setValue(BFloat.make(destAddr));
	}

	public float getUnits()
	{
		return ((BFloat) this.unitsStruct.getValue()).getFloat();
	}

	public void setUnits(float destAddr)
	{
		this.unitsStruct.setValue(BFloat.make(destAddr));
	}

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
		// Afterwards the getters and setters throw, because initFields only runs in the
		// constructor.
		this.scalingStruct = null;
		this.basetypeStruct = null;
		this.unitsStruct = null;
	}

	@Override
	public ArrayList getData()
	{
		// A fresh list is made on every call in the order scaling, base type, units, holding nulls
		// after clearData.
		ArrayList data = new ArrayList();
		data.add(this.scalingStruct);
		data.add(this.basetypeStruct);
		data.add(this.unitsStruct);
		return data;
	}

	@Override
	public Object getDataItem(int i)
	{
		return null;
	}

	private void initFields()
	{
		this.scalingStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null);
		// Base type starts at 255 while scaling and units start at 0.
		this.basetypeStruct = new SpyderDataStruct(0, BFloat.make(255),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		this.unitsStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
	}

	public ScalarDataTypeConfiguration()
	{
		initFields();
	}
}
