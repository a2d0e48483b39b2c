/*
 * Holds three fields as floats in SpyderDataStructs: a group ID with u8 facets, and destination
 * and local PVIDs with u16 facets. Callers read and write each field through its own getter and
 * setter. getData returns the structs in a fixed order. The CRC and length setters are no-ops,
 * because this descriptor keeps no header.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class PublicVariableSendConfigurationDescriptor implements ISpyderDatatype
{

	private SpyderDataStruct groupIdStruct;
	private SpyderDataStruct destPvidStruct;
	private SpyderDataStruct localPvidStruct;

	public float getGroupID()
	{
		return ((BFloat) this.groupIdStruct.getValue()).getFloat();
	}

	public void setGroupID(float sendInterval)
	{
		this.groupIdStruct.setValue(BFloat.make(sendInterval));
	}

	public float getDestPVID()
	{
		return ((BFloat) this.destPvidStruct.getValue()).getFloat();
	}

	public void setDestPVID(float destAddr)
	{
		this.destPvidStruct.setValue(BFloat.make(destAddr));
	}

	public float getLocalPVID()
	{
		return ((BFloat) this.localPvidStruct.getValue()).getFloat();
	}

	public void setLocalPVID(float destAddr)
	{
		this.localPvidStruct.setValue(BFloat.make(destAddr));
	}

	/**
	 * This setter has no effect, as does setLength, since only the stores own CRC and length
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
		// After this, the getters and setters throw a NullPointerException, because nothing
		// recreates the structs.
		this.groupIdStruct = null;
		this.destPvidStruct = null;
		this.localPvidStruct = null;
	}

	@Override
	public ArrayList getData()
	{
		// The list is rebuilt on each call in the order group ID, destination PVID, local PVID.
		// After clearData it contains three nulls.
		ArrayList data = new ArrayList();
		data.add(this.groupIdStruct);
		data.add(this.destPvidStruct);
		data.add(this.localPvidStruct);
		return data;
	}

	@Override
	public Object getDataItem(int i)
	{
		return null;
	}

	private void initFields()
	{
		this.groupIdStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		this.destPvidStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
		this.localPvidStruct = new SpyderDataStruct(0, BFloat.make(0),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
	}

	public PublicVariableSendConfigurationDescriptor()
	{
		initFields();
	}
}
