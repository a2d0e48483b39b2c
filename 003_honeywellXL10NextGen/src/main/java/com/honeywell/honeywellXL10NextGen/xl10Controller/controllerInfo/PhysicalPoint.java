package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

public class PhysicalPoint {

	public short getV() {
		return value;
	}

	public short getCount() {
		return count;
	}

	public Terminal[] getTerminals() {
		return terminals;
	}

	public short getVoltsLow() {
		return voltsLow;
	}

	public short getVoltsHigh() {
		return voltsHigh;
	}

	public short getMAmpsLow() {
		return mAmpsLow;
	}

	public short getMAmpsHigh() {
		return mAmpsHigh;
	}

	private short value;
	private short count;
	private short voltsLow;
	private short voltsHigh;
	private short mAmpsLow;
	private short mAmpsHigh;

	private Terminal[] terminals;

	/**
	 * Method to get the details of the current IO point.
	 * 
	 * @param index
	 *            -- index or the key of the property to be retrieved from the
	 *            IO point object.
	 * @return the property value represented by the key passed.
	 */
	public short getIODetails(final short index) {
		switch (index) {
		case 0:
			return getV();
		case 1:
			return getCount();
		case 2:
			return getVoltsLow();
		case 3:
			return getVoltsHigh();
		case 4:
			return getMAmpsLow();
		case 5:
			return getMAmpsHigh();
		default:
			return -1;
		}
	}

	private void clearState() {
		value = 0;
		count = 0;
		voltsLow = 0;
		voltsHigh = 0;
		mAmpsLow = 0;
		mAmpsHigh = 0;

		terminals = null;
	}

	public PhysicalPoint(final short value, final short count,
			final Terminal[] terminal) {
		clearState();
		this.value = value;
		this.count = count;
		this.terminals = terminal;
	}

	public PhysicalPoint(final short value, final short count,
			final Terminal[] terminal, final short voltsLow,
			final short voltsHigh, final short mAmpsLow, final short mAmpsHigh) {
		clearState();
		this.value = value;
		this.count = count;
		this.terminals = terminal;
		this.voltsLow = voltsLow;
		this.voltsHigh = voltsHigh;
		this.mAmpsLow = mAmpsLow;
		this.mAmpsHigh = mAmpsHigh;
	}
}
