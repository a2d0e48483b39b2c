package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

/**
 * A file of a controller model: its record size, its capacity in records and its offset.
 */
public class FileVariable {

	private final int size;
	private final short capacity;
	private final int offset;

	public FileVariable(final int size, final short capacity, final int offset) {
		this.size = size;
		this.capacity = capacity;
		this.offset = offset;
	}

	public short getSize() {
		return (short) size;
	}

	public short getCapacity() {
		return capacity;
	}

	public short getOffset() {
		return (short) offset;
	}
}
