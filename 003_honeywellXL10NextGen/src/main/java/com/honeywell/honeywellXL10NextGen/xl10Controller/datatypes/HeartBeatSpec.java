/*
 * Wraps one heartbeat value in a single struct with u16 facets. The constructor builds the struct
 * with zero and then stores the given value. getData returns a fresh one-item list holding it, and
 * the CRC, length and item-index methods do nothing or return null.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class HeartBeatSpec implements ISpyderDatatype
{
	private SpyderDataStruct heartbeatStruct;

	public HeartBeatSpec( float heartbeat )
	{
		initFields();
		setHeartbeat( heartbeat );
	}

	private final void initFields()
	{
		this.heartbeatStruct = new SpyderDataStruct( 0, BFloat.make( 0f ),
				CustomeFacetsUtil.makeFacets( BCustomeElementType.u16, null ), null );
	}

	public float getHeartbeat()
	{
		return ( (BFloat)heartbeatStruct.getValue() ).getFloat();
	}

	public void setHeartbeat( float heartbeat )
	{
		heartbeatStruct.setValue( BFloat.make( heartbeat ) );
	}

	@Override
	public ArrayList getData()
	{
		ArrayList list = new ArrayList();
		list.add( heartbeatStruct );
		return list;
	}

	@Override
	public void clearData()
	{
		heartbeatStruct = null;
	}

	@Override
	public Object getDataItem( int index )
	{
		return null;
	}

	@Override
	public void setCrc( float crc )
	{
	}

	@Override
	public void setLength( float length )
	{
	}

}
