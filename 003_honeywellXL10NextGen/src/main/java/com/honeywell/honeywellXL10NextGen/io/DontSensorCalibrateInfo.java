/*
 * Holds a pin number and a terminal name, both set through plain accessors.
 */
package com.honeywell.honeywellXL10NextGen.io;

public class DontSensorCalibrateInfo {

	private short pinNo;
	private String terminalName;
	public short getPinNo() {
		return pinNo;
	}
	public String getTerminalName() {
		return terminalName;
	}
	public void setPinNo(short pinNo) {
		this.pinNo = pinNo;
	}
	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	/**
	 * Resets the pin to 0 and the name to null; the constructor relies on this.
	 */
	private final void init() {

		pinNo = 0;
		terminalName = null;
	}

	public DontSensorCalibrateInfo(){

		init();
	}

}
