/*
 * Holds the send and receive heartbeat specs as a chunk whose list has the CRC member at position
 * 0, the length member at 1, the send spec at 2 and the receive spec at 3. Only the constructor
 * taking a device builds that list; the no-argument constructor leaves it null, so every list
 * accessor needs the device constructor first.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class HeartBeatSpecStore implements ISpyderDatatype
{

	private SpyderDataStruct crcStruct;
	private SpyderDataStruct lengthStruct;
	private ArrayList data;

	public HeartBeatSpec getSendHeartBeat()
	{
		return (HeartBeatSpec)data.get( 2 );
	}

	public void setSendHeartBeat( HeartBeatSpec heartbeat )
	{
		data.set( 2, heartbeat );
	}

	public HeartBeatSpec getReceiveHeartBeat()
	{
		return (HeartBeatSpec)data.get( 3 );
	}

	public void setReceiveHeartBeat( HeartBeatSpec heartbeat )
	{
		data.set( 3, heartbeat );
	}

	@Override
	public ArrayList getData()
	{
		return this.data;
	}

	@Override
	public void clearData()
	{
		this.data = null;
	}

	@Override
	public Object getDataItem( int index )
	{
		// getDataItem(0) returns the send spec and getDataItem(1) the receive spec, matching
		// positions 2 and 3.
		return data.get( index + 2 );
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

	private final void initFields()
	{
		this.crcStruct = new SpyderDataStruct( 0, BFloat.make( 0.0f ),
				CustomeFacetsUtil.makeFacets( BCustomeElementType.u16, null ), null );

		this.lengthStruct = new SpyderDataStruct( 0, BFloat.make( 0.0f ),
				CustomeFacetsUtil.makeFacets( BCustomeElementType.u16, null ), null );
		this.data = null;
	}

	public HeartBeatSpecStore()
	{
		initFields();
	}

	public HeartBeatSpecStore( ISpyderDevice dev )
	{
		initFields();
		this.data = new ArrayList();
		data.add( this.crcStruct );
		data.add( this.lengthStruct );
		// The defaults are multiplied by ten before storing, giving 550 for the send spec and 3000
		// for the receive spec.
		data.add( new HeartBeatSpec( 55.0f * 10 ) );
		data.add( new HeartBeatSpec( 300.0f * 10 ) );
	}

}
