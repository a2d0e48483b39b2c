/*
 * Holds one alarm type entry: an e8 enum alarm type plus a u8 start and a u8 end of range,
 * defaulting to the enum default and zero. getData returns a fresh three-element list in that
 * fixed order on every call.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;

public class AlarmTypeConfiguration implements ISpyderDatatype
{
	private SpyderDataStruct alarmType;
	private SpyderDataStruct startOfRange;
	private SpyderDataStruct endOfRange;

	public AlarmTypeConfiguration()
	{
		initDefaults();
	}
	public BDynamicEnum getAlarmType()
	{
		return (BDynamicEnum)this.alarmType.getValue();
	}
	public void setAlarmType(BDynamicEnum m)
	{
		this.alarmType.setValue( m);
	}
	public float getStartOfRange()
	{
		return ((BFloat)this.startOfRange.getValue()).getFloat();
	}
	public void setStartOfRange(float m)
	{
		this.startOfRange.setValue(BFloat.make(m));
	}
	public float getEndOfRange()
	{
		return ((BFloat)this.endOfRange.getValue()).getFloat();
	}
	public void setEndOfRange(float m)
	{
		this.endOfRange.setValue(BFloat.make(m));
	}
	/**
	 * Afterwards getData returns three nulls and every getter throws.
	 */
	public void clearData()
	{
		this.alarmType= null;
		this.startOfRange=null;
		this.endOfRange=null;
	}
	public ArrayList getData()
	{
		ArrayList list= new ArrayList();
		list.add(this.alarmType);
		list.add(this.startOfRange);
		list.add(this.endOfRange);
		return list;

	}
	/**
	 * This type carries no checksum, length or indexed items, so these members do nothing or
	 * return null.
	 */
	public Object getDataItem(int x)
	{
		return null;
	}
	public void setCrc(float x)
	{

	}
	public void setLength(float x)
	{

	}


	private final void initDefaults()
	{

		this.alarmType = new SpyderDataStruct(0, BDynamicEnum.DEFAULT, CustomeFacetsUtil.makeFacets(BCustomeElementType.e8, null), null);

		this.startOfRange = new SpyderDataStruct(0, BFloat.make((char) 0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);

		this.endOfRange = new SpyderDataStruct(0, BFloat.make((char) 0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
	}
}
