/*
 * Holds the holiday schedules as a chunk: a CRC member at list position 0, a length member at 1,
 * then one empty HolidaySchedule per slot of the file variable capacity reported by ModelInfo.
 * Only the constructor taking a device and ModelInfo creates the list, through loadData; the
 * no-argument constructor leaves data null, so list accessors need the loading constructor first.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class HolidayStore implements ISpyderDatatype
{

	private SpyderDataStruct crcStruct;
	private SpyderDataStruct lengthStruct;
	private ArrayList data;

	/**
	 * Builds the data list: crc and length members followed by one holiday schedule per file variable slot
	 */
	private final void loadData( ModelInfo modelInfo )
	{
		// Unlike the other stores, the list is created here rather than in a constructor, so any
		// list built earlier would be discarded when this runs.
		data = new ArrayList();
		data.add( crcStruct );
		data.add( lengthStruct );

		int maxIndex = modelInfo.getFileVariables( fileVariableName ).getCapacity();

		for( int index = 0; index < maxIndex; index++ )
			data.add( new HolidaySchedule() );
	}

	public void setHolidaySchedule( int index, HolidaySchedule data )
	{
		// Index 0 replaces position 2; the index must be below the loaded capacity because
		// List.set cannot add entries.
		this.data.set( index + 2, data );
	}

	public float getCrc()
	{
		return ( (BFloat)( (SpyderDataStruct)data.get( CRC ) ).getValue() ).getFloat();
	}

	public void setCrc( float crc )
	{
		( (SpyderDataStruct)data.get( CRC ) ).setValue( BFloat.make( crc ) );
	}

	public float getLength()
	{
		return ( (BFloat)( (SpyderDataStruct)data.get( LENGTH ) ).getValue() ).getFloat();
	}

	public void setLength( float length )
	{
		( (SpyderDataStruct)data.get( LENGTH ) ).setValue( BFloat.make( length ) );
	}

	public void clearData()
	{
		this.data = null;
	}

	public ArrayList getData()
	{
		return this.data;
	}

	public Object getDataItem( int index )
	{
		return data.get( index + 2 );
	}

	private final void initFields()
	{
		this.crcStruct = new SpyderDataStruct( 0, BFloat.make( 0.0f ),
				CustomeFacetsUtil.makeFacets( BCustomeElementType.u16, null ), null );
		this.lengthStruct = new SpyderDataStruct( 0, BFloat.make( 0.0f ),
				CustomeFacetsUtil.makeFacets( BCustomeElementType.u16, null ), null );
	}

	public HolidayStore()
	{
		initFields();
	}

	public HolidayStore( ISpyderDevice dev, ModelInfo modelInfo )
	{
		initFields();
		loadData( modelInfo );
	}

	private static final String fileVariableName = "";
}
