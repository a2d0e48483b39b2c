/*
 * Declares the writing side of the codec: unsigned and signed 8/16/32-bit integers, floats,
 * booleans, bit fields, fixed-length character arrays and byte arrays.
 */
package com.honeywell.honeywellXL10NextGen.util.commUtil;

public interface IEndianOutputStream {

	public int setBitFieldMark();

	public void resetBitFieldMark(int oldIndex);

	public void writeUnsigned8(int val);

	public void writeSigned8(int val);

	public void writeSigned16(int val);

	public void writeUnsigned16(int val);

	/**
	 * This takes a long because unsigned 32-bit values above 2147483647 do not fit in an int.
	 */
	public void writeUnsigned32(long val);

	public void writeSigned32(int val);

	public void writeBit(int val, int offset, int idx, int len);

	public void writeSignedBit(int val, int offset, int idx, int len);

	public void writeFloat(float val);

	public void writeCharArray(String val, int len);

	public void writeBooleanBit(boolean val, int offset, int idx, int len);

	public void writeBoolean(boolean val);

	public void writeByteArray(byte[] byteArray, int length);

}
