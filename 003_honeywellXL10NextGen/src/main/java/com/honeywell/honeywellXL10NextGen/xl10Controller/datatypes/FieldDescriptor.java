/*
 * Describes one field with three values: a data type, an element count and a last flag. Each value
 * is wrapped in a SpyderDataStruct with its own element-type facets. The constructor builds all
 * three with defaults, the typed accessors read and write them as BFloat values, and getData
 * returns them in a fixed order.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class FieldDescriptor implements ISpyderDatatype {

	private	SpyderDataStruct	dataType;
	private	SpyderDataStruct	numElements;
	private	SpyderDataStruct	last;

	public float getDataType()
	{
		return ((BFloat)dataType.getValue()).getFloat();
	}

	public void setDataType(float dataType)
	{
		this.dataType.setValue(BFloat.make(dataType));
	}

	public float getNumElements()
	{
		return ((BFloat)numElements.getValue()).getFloat();
	}

	public void setNumElements(float numElements)
	{
		this.numElements.setValue(BFloat.make(numElements));
	}

	public float getLast()
	{
		return ((BFloat)last.getValue()).getFloat();
	}

	public void setLast(float last)
	{
		this.last.setValue(BFloat.make(last));
	}

	@Override
	public void clearData()
	{
		// After this, every getter and setter throws NullPointerException, and getData returns a
		// list of three nulls.
		dataType		= null;
		numElements	= null;
		last			= null;
	}

	/* (non-Javadoc)
	 * Returns the fields in a fixed order.
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getData()
	 */
	@Override
	public ArrayList getData()
	{
		// A fresh list is built on every call, so adding to it or removing from it leaves this
		// object unchanged. Its elements are this object's own structs, though, so setting their
		// values does change it.
		ArrayList items = new ArrayList();

		items.add(dataType);
		items.add(numElements);
		items.add(last);	
		return items;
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
	public Object getDataItem(int index)
	{
		return null;
	}



	private final void initFields()
	{
		dataType	 = new SpyderDataStruct(0,
				BFloat.make(255.f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		
		numElements	= new SpyderDataStruct(0,
				BFloat.make(0.f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 0, 7, null), null);		
		last		 = new SpyderDataStruct(0,
				BFloat.make(0.f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 7, 1, null), null);
	}

	public FieldDescriptor()
	{
		initFields();
	}


}
