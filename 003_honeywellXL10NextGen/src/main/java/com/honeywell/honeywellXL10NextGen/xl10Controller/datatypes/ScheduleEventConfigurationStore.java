package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ISpyderCompile;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class ScheduleEventConfigurationStore implements ISpyderDatatype {

	private SpyderDataStruct crc;
	private SpyderDataStruct length;
	ArrayList data = null;

	/*
	 * Constructor
	 */
	public ScheduleEventConfigurationStore() {
		initializeFields();

	}

	/**
	 * @param device
	 * @param modelInfo
	 * 
	 * this constructor to construct one uploaded scheduler event from device
	 */
	public ScheduleEventConfigurationStore(ISpyderDevice device, ModelInfo modelInfo) {

		initializeFields();
		addDetails(device);
	}

	/**
	 * @param device
	 *
	 * this method create list for list of event configuration in one schedule
	 */
	public void addDetails(ISpyderDevice device) {

		ISpyderCompile compile = (ISpyderCompile) device;
		int timeFactoryReset = compile.getTimeForUnconfiguredScheduleEvent();

		int sch_event_timeHigh = timeFactoryReset / 256;
		int sch_event_timeLow = timeFactoryReset % 256;

		data = new ArrayList();
		data.add(crc);
		data.add(length);

		for (int schedule_event_no = 0; ; schedule_event_no++) {

			if (schedule_event_no >= 32)
				break;

			ScheduleEventConfiguration event_config_local = new ScheduleEventConfiguration();
			event_config_local.setTimeHigh(sch_event_timeHigh);
			event_config_local.setTimeLow(sch_event_timeLow);

			data.add(event_config_local);

		}

	}

	/**
	 * @param schEventNumber
	 * @param sch_event_config
	 * 
	 * this method replaces the ScheduleEventConfiguration at the given event number in the list
	 */
	public void setScheduleEvenConfig(int schEventNumber, ScheduleEventConfiguration sch_event_config) {

		data.set(schEventNumber + 2, sch_event_config);
	}

	/**
	 * @return the crc
	 */
	public float getCrc() {
		return ((BFloat) ((SpyderDataStruct) data.get(0)).getValue()).getFloat();
	}

	/**
	 * @param crcId
	 *            the crc to set
	 */
	public void setCrc(float crcId) {
		((SpyderDataStruct) data.get(0)).setValue(BFloat.make(crcId));
	}

	/**
	 * @return the length
	 */
	public float getLength() {
		return ((BFloat) ((SpyderDataStruct) data.get(1)).getValue()).getFloat();
	}

	/**
	 * @param length1
	 *            the length to set
	 */
	public void setLength(float length1) {
		((SpyderDataStruct) data.get(1)).setValue(BFloat.make(length1));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#clearData()
	 */
	public void clearData() {
		data = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.
	 * ISpyderDatatype#getData()
	 */
	public ArrayList getData() {
		return data;
	}

	/*
	 * Returns the schedule event configuration at the given number; the first two
	 * entries are crc and length.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.
	 * ISpyderDatatype#getDataItem(int)
	 */
	public Object getDataItem(int schdlNo) {
		return data.get(schdlNo + 2);
	}

	/*
	 * Method to initialize instance variables.
	 */
	private final void initializeFields() {

		// uint16
		crc = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		// uint16
		length = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		data = null;

	}

}
