/*
 * Holds CC1 floating motor configurations in the same layout as the other stores: CRC at position
 * 0, length at 1, then one FloatingMotorConfigurationCC1 per capacity slot from ModelInfo. The
 * two-argument constructor chains to the no-argument one for the header structs and the empty
 * list, and then loads the entries.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class FloatingMotorStoresCC1 implements ISpyderDatatype
{
	private SpyderDataStruct crcStruct;
	private SpyderDataStruct lengthStruct;
	private ArrayList data;
	private BIMacro macro;

	/**
	 * Adds the crc and length members followed by one configuration per file variable slot
	 */
	private final void loadData( ISpyderDevice dev, ModelInfo modelInfo )
	{
		data.add( crcStruct );
		data.add( this.lengthStruct );

		int maxIndex = modelInfo.getFileVariables( fileVariableName ).getCapacity();

		for( int index = 0; index < maxIndex; index++ )
			data.add( new FloatingMotorConfigurationCC1( modelInfo ) );
	}

	public void setFloatingMotorConfigurationCC1( int index, FloatingMotorConfigurationCC1 data )
	{
		this.data.set( index + 2, data );
	}

	/**
	 * Appends rather than replaces, so unlike setFloatingMotorConfigurationCC1 it works on an
	 * empty list and can grow past the capacity loaded from ModelInfo. The entry lands at the
	 * position equal to the list size before the call.
	 */
	public void addData( FloatingMotorConfigurationCC1 data )
	{
		this.data.add( data );

	}

	/**
	 * Reads the BFloat at position CRC. This needs the header members to be in the list, and only
	 * the two-argument constructor puts them there.
	 */
	public float getCrc()
	{
		return ( (BFloat)( (SpyderDataStruct)data.get( CRC ) ).getValue() ).getFloat();
	}

	@Override
	public void setCrc( float crc )
	{
		( (SpyderDataStruct)data.get( CRC ) ).setValue( BFloat.make( crc ) );
	}

	public float getLength()
	{
		return ( (BFloat)( (SpyderDataStruct)data.get( LENGTH ) ).getValue() ).getFloat();
	}

	@Override
	public void setLength( float length )
	{
		( (SpyderDataStruct)data.get( LENGTH ) ).setValue( BFloat.make( length ) );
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
	public Object getDataItem( int index )
	{
		// Shifts by two to skip the header, so getDataItem(0) returns position 2, the first
		// configuration.
		return data.get( index + 2 );
	}

	private final void initFields()
	{
		this.crcStruct = new SpyderDataStruct( 0, BFloat.make( 0.0f ),
				CustomeFacetsUtil.makeFacets( BCustomeElementType.u16, null ), null );

		this.lengthStruct = new SpyderDataStruct( 0, BFloat.make( 0.0f ),
				CustomeFacetsUtil.makeFacets( BCustomeElementType.u16, null ), null );
		this.macro = null;
	}

	public FloatingMotorStoresCC1()
	{
		initFields();
		this.data = new ArrayList();
	}

	public FloatingMotorStoresCC1( ISpyderDevice dev, ModelInfo modelInfo )
	{
		this();
		loadData( dev, modelInfo );
	}

	private static final String fileVariableName = "";

}
