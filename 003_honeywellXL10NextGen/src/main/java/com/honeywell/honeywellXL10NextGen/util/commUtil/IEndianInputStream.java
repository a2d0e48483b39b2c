/*
 * Declares the reading side of a binary codec, which decodes booleans, fixed-width integers,
 * floats, doubles, strings, byte arrays and packed bit fields, and exposes a position, reset and a
 * bit-field mark.
 */
package com.honeywell.honeywellXL10NextGen.util.commUtil;

public interface IEndianInputStream {


	public boolean readBoolean();

	public int readSigned32();

	/**
	 * An unsigned 32-bit value can reach 4294967295, which is past the int range, so it comes back
	 * as a long.
	 */
	public long readUnsigned32();

	public int readUnsigned16();

	public int readSigned16();

	public int readSigned8();

	public int readUnsigned8();

	public int readBit(int bits, int index, int length);

	public int readSignedBit(int bits, int index, int length);

	public boolean readBooleanBit(int bits, int index, int length);

	public String readString();

	public String readCharArray(int len);

	public byte[] readByteArray(int bytelen);

	public byte[] readByteArray();

	public float readFloat();

	public double readDouble();

	public void reset();

	public void reset(int size);

	public int setBitFieldMark();

	public void resetBitFieldMark(int oldBitIndex);

	public int position();
}
