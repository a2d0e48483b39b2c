package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

/**
 * One terminal (pin) of a physical IO point of a controller model: its pin number, label and its
 * details (index 2: pre-assigned, index 3: fixed IO, 1 meaning yes).
 */
public class Terminal {

	private final short pinNo;
	private final String label;
	private final short[] details;

	public Terminal(final short pinNo, final String label, final short[] details) {
		this.pinNo = pinNo;
		this.label = label;
		this.details = details;
	}

	public short getPinNo() {
		return pinNo;
	}

	public String getLabel() {
		return label;
	}

	public short getDetail(final int index) {
		return index >= 0 && index < details.length ? details[index] : -1;
	}
}
