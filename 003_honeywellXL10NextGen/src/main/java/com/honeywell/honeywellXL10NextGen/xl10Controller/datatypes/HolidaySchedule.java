/*
 * Represents one holiday entry as three structs, month, day and duration, each created with value
 * zero and u8 facets and each read or written as a BFloat. getData builds a new list in the order
 * month, day, duration on each call, so that order is the layout the entry exposes. The
 * chunk-level CRC, length and item-index methods do nothing or return null.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class HolidaySchedule implements ISpyderDatatype
{
	private SpyderDataStruct monthStruct;
	private SpyderDataStruct dayStruct;
	private SpyderDataStruct durationStruct;

	public float getMonth()
	{
		return ( (BFloat)monthStruct.getValue() ).getFloat();
	}

	public void setMonth( float month )
	{
		monthStruct.setValue( BFloat.make( month ) );

	}

	public float getDay()
	{
		return ( (BFloat)dayStruct.getValue() ).getFloat();
	}

	public void setDay( float day )
	{
		dayStruct.setValue( BFloat.make( day ) );
	}

	public float getDuration()
	{
		return ( (BFloat)durationStruct.getValue() ).getFloat();
	}

	public void setDuration( float duration )
	{
		durationStruct.setValue( BFloat.make( duration ) );
	}

	/**
	 * Reset the HolidaySchedule to empty
	 */
	public void clearData()
	{
		// After this, every getter and setter meets a null struct and getData returns three nulls;
		// nothing but the constructor rebuilds the structs.
		dayStruct = null;
		monthStruct = null;
		durationStruct = null;
	}

	/**
	 * Returns the data for the holidaySchedule.
	 * 
	 * @return ArrayList containing the data elements
	 */
	public ArrayList getData()
	{
		ArrayList list = new ArrayList();
		list.add( monthStruct );
		list.add( dayStruct );
		list.add( durationStruct );
		return list;
	}

	public Object getDataItem( int index )
	{
		return null;
	}

	public void setCrc( float crc )
	{
	}

	public void setLength( float length )
	{
	}

	private final void initFields()
	{
		monthStruct = new SpyderDataStruct( 0, BFloat.make( 0.0f ),
				CustomeFacetsUtil.makeFacets( BCustomeElementType.u8, null ), null );

		dayStruct = new SpyderDataStruct( 0, BFloat.make( 0.0f ),
				CustomeFacetsUtil.makeFacets( BCustomeElementType.u8, null ), null );

		durationStruct = new SpyderDataStruct( 0, BFloat.make( 0.0f ),
				CustomeFacetsUtil.makeFacets( BCustomeElementType.u8, null ), null );
	}

	public HolidaySchedule()
	{
		initFields();
	}

}
