package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

public class SchedulerConfigurationStore implements ISpyderDatatype {

	private SpyderDataStruct crc;
	private SpyderDataStruct length;
	private SpyderDataStruct currState;
	private SpyderDataStruct nextState;
	private SpyderDataStruct tuncos;

	/*
	 * Constructor
	 */
	public SchedulerConfigurationStore() {
		initializeFields();

	}

	/**
	 * @param device
	 * @param modelInfo
	 * 
	 * this constructor to construct one uploaded scheduler from device
	 */
	public SchedulerConfigurationStore(ISpyderDevice device, ModelInfo modelInfo) {

		initializeFields();
		initializePVID(modelInfo);
	}

	/**
	 * @param modelInfo
	 *
	 * this method sets current state, next state and tuncos from the model's start value
	 */
	protected void initializePVID(ModelInfo modelInfo) {

		int sch_config_state_number_of_sch_event = modelInfo.getStartValues(lookupKey);

		setCurrState(sch_config_state_number_of_sch_event);
		setNextState(sch_config_state_number_of_sch_event);
		setTuncos(sch_config_state_number_of_sch_event);
	}

	/**
	 * @return the crc
	 */
	public float getCrc() {
		return ((BFloat) this.crc.getValue()).getFloat();
	}

	/**
	 * @param crcId
	 *            the crc to set
	 */
	public void setCrc(float crcId) {
		this.crc.setValue(BFloat.make(crcId));
	}

	/**
	 * @return the length
	 */
	public float getLength() {
		return ((BFloat) this.length.getValue()).getFloat();
	}

	/**
	 * @param length1
	 *            the length to set
	 */
	public void setLength(float length1) {
		this.length.setValue(BFloat.make(length1));
	}

	/**
	 * @return the currState
	 */
	public float getCurrState() {
		return ((BFloat) this.currState.getValue()).getFloat();
	}

	/**
	 * @param curr_state
	 *            the currState to set
	 */
	public void setCurrState(float curr_state) {
		this.currState.setValue(BFloat.make(curr_state));
	}

	/**
	 * @return the nextState
	 */
	public float getNextState() {
		return ((BFloat) this.nextState.getValue()).getFloat();
	}

	/**
	 * @param next_state
	 *            the nextState to set
	 */
	public void setNextState(float next_state) {
		this.nextState.setValue(BFloat.make(next_state));

	}

	/**
	 * @return the tuncos
	 */
	public float getTuncos() {
		return ((BFloat) this.tuncos.getValue()).getFloat();
	}

	/**
	 * @param tuncos1
	 *            the tuncos to set
	 */
	public void setTuncos(float tuncos1) {
		this.tuncos.setValue(BFloat.make(tuncos1));
	}

	/*
	 * Key used to look up the start value in the model info.
	 */
	private static final String lookupKey = decode("");

	/*
	 * Decodes an encoded key string with a repeating five-value XOR mask.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 90;
				break;
			case 1:
				mask = 65;
				break;
			case 2:
				mask = 73;
				break;
			case 3:
				mask = 1;
				break;
			default:
				mask = 69;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#clearData()
	 */
	public void clearData() {

		this.crc = null;
		this.length = null;
		this.currState = null;
		this.nextState = null;
		this.tuncos = null;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getData()
	 */
	public ArrayList getData() {

		ArrayList configDetails = new ArrayList();

		configDetails.add(this.crc);
		configDetails.add(this.length);
		configDetails.add(currState);
		configDetails.add(nextState);
		configDetails.add(tuncos);

		return configDetails;
	}

	/*
	 * This method added to satisfy ISpyderDatatype Implementation Not to use for this.
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype#getDataItem(int)
	 */
	public Object getDataItem(int schdlNo) {
		return null;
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

		// uint16
		currState = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		// uint16
		nextState = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

		// uint16
		tuncos = new SpyderDataStruct(0, BFloat.make(0.0f),
				CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

	}

}
