/*
 * Keeps a daylight saving month and day as two u8 structs, read and written as floats through
 * BFloat. getData builds a new two-entry list on each call, month first, so getDataItem(0) is the
 * month and getDataItem(1) is the day. The type has no CRC or length, so setCrc and setLength do
 * nothing.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

/**
 * Start or end day of daylight saving time: month and day.
 */
public class DayLightSpec implements ISpyderDatatype
{
	private SpyderDataStruct monthStruct;
	private SpyderDataStruct dayStruct;

	public DayLightSpec()
	{
		monthStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		dayStruct = new SpyderDataStruct(0, BFloat.make(0f), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
	}

	public float getMonth()
	{
		// The cast holds while only BFloat values are set. After clearData this throws
		// NullPointerException.
		return ((BFloat) monthStruct.getValue()).getFloat();
	}

	public void setMonth(float month)
	{
		monthStruct.setValue(BFloat.make(month));
	}

	public float getDay()
	{
		return ((BFloat) dayStruct.getValue()).getFloat();
	}

	public void setDay(float day)
	{
		dayStruct.setValue(BFloat.make(day));
	}

	public ArrayList getData()
	{
		ArrayList list = new ArrayList();
		list.add(monthStruct);
		list.add(dayStruct);
		return list;
	}

	public void clearData()
	{
		// After this, getData returns a list of two nulls.
		monthStruct = null;
		dayStruct = null;
	}

	public Object getDataItem(int index)
	{
		return getData().get(index);
	}

	public void setCrc(float crc)
	{
	}

	public void setLength(float length)
	{
	}
}
