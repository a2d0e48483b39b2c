package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import java.util.ArrayList;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;

public class ScheduleEventConfiguration implements ISpyderDatatype {

	private SpyderDataStruct state;
	private SpyderDataStruct timeHigh;
	private SpyderDataStruct timeLow;

	/*
	 * Constructor
	 */
	public ScheduleEventConfiguration() {
		initializeFields();
	}

	private final void initializeFields() {

		// enum8
		state = new SpyderDataStruct(0, BDynamicEnum.make(BDynamicEnum.make(0xff)),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.e8, null), null);
		// uint8
		timeHigh = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		// uint8
		timeLow = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.
	 * ISpyderDatatype#getData()
	 */
	@Override
	public ArrayList getData() {

		ArrayList configDetails = new ArrayList();

		configDetails.add(state);
		configDetails.add(timeHigh);
		configDetails.add(timeLow);

		return configDetails;
	}

	/**
	 * @return the state
	 */
	public BDynamicEnum getState() {
		return (BDynamicEnum) this.state.getValue();
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(BDynamicEnum state) {
		this.state.setValue(state);
	}

	/**
	 * @return the timeHigh
	 */
	public float getTimeHigh() {
		return ((BFloat) this.timeHigh.getValue()).getFloat();
	}

	/**
	 * @param timeHigh
	 *            the timeHigh to set
	 */
	public void setTimeHigh(float timeHigh) {
		this.timeHigh.setValue(BFloat.make(timeHigh));
	}

	/**
	 * @return the timeLow
	 */
	public float getTimeLow() {
		return ((BFloat) this.timeLow.getValue()).getFloat();
	}

	/**
	 * @param timeLow
	 *            the timeLow to set
	 */
	public void setTimeLow(float timeLow) {
		this.timeLow.setValue(BFloat.make(timeLow));
	}

	/*
	 * This method added to satisfy ISpyderDatatype Implementation Not to use for
	 * this.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.
	 * ISpyderDatatype#setCrc(float)
	 */
	public void setCrc(float crcId) {

	}

	/*
	 * This method added to satisfy ISpyderDatatype Implementation Not to use for
	 * this.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.
	 * ISpyderDatatype#setLength(float)
	 */
	public void setLength(float length1) {

	}

	/*
	 * This method added to satisfy ISpyderDatatype Implementation Not to use for
	 * this.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.
	 * ISpyderDatatype#getDataItem(int)
	 */
	public Object getDataItem(int scheduleEventNo) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.
	 * ISpyderDatatype#clearData()
	 */
	public void clearData() {
		state = null;
		timeHigh = null;
		timeLow = null;
	}
}
