package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class UnitConfigurationDescription implements ISpyderDatatype{

	private SpyderDataStruct low;
	private SpyderDataStruct high;
	private SpyderDataStruct lowLimit;
	private SpyderDataStruct highLimit;
	
	/*Constructor*/
	public UnitConfigurationDescription(){
		initializeFields();
	}
	
	private final void initializeFields() {

		// float32
		low = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null);

		high = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null);

		lowLimit = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null);
		
		highLimit = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null);
		
	}
	
	/**
	 * @return the low
	 */
	public float getLow() {
		return ((BFloat) this.low.getValue()).getFloat();
	}

	/**
	 * @param low
	 *            the low to set
	 */
	public void setLow(float low) {
		this.low.setValue(BFloat.make(low));
	}

	/**
	 * @return the high
	 */
	public float getHigh() {
		return ((BFloat) this.high.getValue()).getFloat();
	}

	/**
	 * @param high
	 *            the high to set
	 */
	public void setHigh(float high) {
		this.high.setValue(BFloat.make(high));
	}

	/**
	 * @return the lowLimit
	 */
	public float getLowLimit() {
		return ((BFloat) this.lowLimit.getValue()).getFloat();
	}

	/**
	 * @param lowLimit
	 *            the lowLimit to set
	 */
	public void setLowLimit(float lowLimit) {
		this.lowLimit.setValue(BFloat.make(lowLimit));
	}

	/**
	 * @return the highLimit
	 */
	public float getHighLimit() {
		return ((BFloat) this.highLimit.getValue()).getFloat();
	}

	/**
	 * @param highLimit
	 *            the highLimit to set
	 */
	public void setHighLimit(float highLimit) {
		this.highLimit.setValue(BFloat.make(highLimit));
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype
	 * #clearData()
	 */
	public void clearData() {
		this.low = null;
		this.high = null;
		this.lowLimit = null;
		this.highLimit = null;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype
	 * #getData()
	 */
	public ArrayList getData() {

		ArrayList unitConfig = new ArrayList();

		unitConfig.add(low);
		unitConfig.add(high);
		unitConfig.add(lowLimit);
		unitConfig.add(highLimit);

		return unitConfig;
	}
	
	/*
	 * This method added to satisfy ISpyderDatatype Implementation Not to use for
	 * this.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype
	 * #getDataItem(int)
	 */
	public Object getDataItem(int unitNo) {
		return null;
	}

	/*
	 * This method added to satisfy ISpyderDatatype Implementation Not to use for
	 * this.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype
	 * #setCrc(float)
	 */
	public void setCrc(float crc) {
	}

	/*
	 * This method added to satisfy ISpyderDatatype Implementation Not to use for
	 * this.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype
	 * #setLength(float)
	 */
	public void setLength(float length) {
	}
}
