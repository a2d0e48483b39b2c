/*
 * Holds one analog input configuration as six typed fields: four u8 settings, an e8 mode and a
 * string name. getData lists them in a fixed order and includes the mode only when BUtilityClass
 * reports the stored model as a relay or configurable model, so the list has five or six entries.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;

public class AnalogInputConfiguration implements ISpyderDatatype
{
	private String model;
	private SpyderDataStruct rawUnits;
	private SpyderDataStruct iDatatype;
	private SpyderDataStruct linIndex;
	private SpyderDataStruct toolUnits;
	private SpyderDataStruct aiName;
	private SpyderDataStruct aiMode;

	public AnalogInputConfiguration(String s)
	{
		initDefaults();
		// This must come after initDefaults, which resets model to null.
		this.model=s;
	}
	public float getRawUnits()
	{
		return ((BFloat)rawUnits.getValue()).getFloat();
	}
	public void setRawUnits(float rU)
	{

		this.rawUnits.setValue(BFloat.make(rU));
	}
	public float getIDatatype()
	{
		return ((BFloat)this.iDatatype.getValue()).getFloat();
	}
	public void setIDatatype(float iD)
	{
		this.iDatatype.setValue(BFloat.make(iD));
	}
	public float getLinIndex()
	{
		return ((BFloat)this.linIndex.getValue()).getFloat();
	}
	public void setLinIndex(float lI)
	{
		this.linIndex.setValue(BFloat.make(lI));
	}
	public float getToolUnits()
	{
		return ((BFloat)this.toolUnits.getValue()).getFloat();
	}
	public void setToolUnits(float t)
	{
		this.toolUnits.setValue(BFloat.make(t));
	}
	public BDynamicEnum getAiMode()
	{
		return (BDynamicEnum)this.aiMode.getValue();
	}
	public void setAiMode(BDynamicEnum aM)
	{
		this.aiMode.setValue(aM);
	}
	public String getAiName()
	{
		return ((BString)this.aiName.getValue()).getString();
	}
	public void setAiName(String aN)
	{
		this.aiName.setValue(BString.make(aN));
	}
	/**
	 * Leaves model intact; afterwards getData returns a list of nulls and the getters throw.
	 */
	public void clearData()
	{
		this.rawUnits=null;
		this.iDatatype=null;
		this.linIndex=null;
		this.toolUnits=null;
		this.aiMode=null;
		this.aiName=null;
	}
	public ArrayList getData()
	{
		ArrayList  data=new ArrayList ();
		data.add(this.rawUnits);
		data.add(this.iDatatype);
		data.add(this.linIndex);
		data.add(this.toolUnits);
		// When present, the mode sits between toolUnits and aiName, so the name's position shifts
		// by one depending on the model.
		if((BUtilityClass.isSpyderRelayModel(this.model))||(BUtilityClass.isConfigurableSpyderModel(this.model)))
			data.add(this.aiMode);
		data.add(this.aiName);
		return data;
	}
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


	/**
	 * Defaults are raw numbers; the char casts widen to floats such as 2.0, 8.0 and 255.0.
	 */
	private final void initDefaults()
	{
		this.model=null;
		this.rawUnits = new SpyderDataStruct(0, BFloat.make((char)2), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);

		this.iDatatype = new SpyderDataStruct(0,BFloat.make((char) 8), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);

		this.linIndex = new SpyderDataStruct(0, BFloat.make((char) 255), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);

		this.toolUnits = new SpyderDataStruct(0, BFloat.make((char) 255), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);

		// The name uses the st facet type with 18 passed as an extra facet argument.
		this.aiName = new SpyderDataStruct(0, BString.DEFAULT, CustomeFacetsUtil.makeFacets(BCustomeElementType.st, 18, null), null);

		this.aiMode = new SpyderDataStruct(0, BDynamicEnum.make((char) 255), CustomeFacetsUtil.makeFacets(BCustomeElementType.e8, null), null);
	}
}
