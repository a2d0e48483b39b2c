package com.honeywell.honeywellXL10NextGen.util.commUtil;

/**
 * Reads the values that LittleEndianOutputStream writes from a byte array: numbers least
 * significant byte first, bit fields at a byte offset from the current bit field mark.
 */
class LittleEndianInputStream implements IEndianInputStream
{
  final byte[] data;
  int pos;
  int bitFieldMark;

  LittleEndianInputStream(byte[] data)
  {
    this.data = data;
  }

  int next()
  {
    return data[pos++] & 0xFF;
  }

  public boolean readBoolean()
  {
    return next() != 0;
  }

  public int readSigned32()
  {
    return next() | next() << 8 | next() << 16 | next() << 24;
  }

  public long readUnsigned32()
  {
    return readSigned32() & 0xFFFFFFFFL;
  }

  public int readUnsigned16()
  {
    return next() | next() << 8;
  }

  public int readSigned16()
  {
    return (short)readUnsigned16();
  }

  public int readSigned8()
  {
    return (byte)next();
  }

  public int readUnsigned8()
  {
    return next();
  }

  /** The bits start..start+length-1 of the byte at the given offset from the bit field mark. */
  public int readBit(int offset, int start, int length)
  {
    int index = bitFieldMark + offset;
    if (pos <= index)
      pos = index + 1;
    return (data[index] & 0xFF) >> start & ((1 << length) - 1);
  }

  public int readSignedBit(int offset, int start, int length)
  {
    int value = readBit(offset, start, length);
    int signBit = 1 << (length - 1);
    return (value & signBit) != 0 ? value - (signBit << 1) : value;
  }

  /** LittleEndianOutputStream writes a boolean bit as a whole byte. */
  public boolean readBooleanBit(int offset, int start, int length)
  {
    return readBoolean();
  }

  public String readString()
  {
    StringBuffer sb = new StringBuffer();
    for (int c = next(); c != 0; c = next())
      sb.append((char)c);
    return sb.toString();
  }

  /** len characters; the text ends at the first zero. */
  public String readCharArray(int len)
  {
    StringBuffer sb = new StringBuffer();
    boolean ended = false;
    for (int i = 0; i < len; i++)
    {
      int c = next();
      if (c == 0)
        ended = true;
      if (!ended)
        sb.append((char)c);
    }
    return sb.toString();
  }

  public byte[] readByteArray(int bytelen)
  {
    byte[] bytes = new byte[bytelen];
    System.arraycopy(data, pos, bytes, 0, bytelen);
    pos += bytelen;
    return bytes;
  }

  public byte[] readByteArray()
  {
    return readByteArray(data.length - pos);
  }

  public float readFloat()
  {
    return Float.intBitsToFloat(readSigned32());
  }

  public double readDouble()
  {
    long low = readUnsigned32();
    long high = readUnsigned32();
    return Double.longBitsToDouble(high << 32 | low);
  }

  public void reset()
  {
    pos = 0;
    bitFieldMark = 0;
  }

  public void reset(int size)
  {
    pos = size;
  }

  public int setBitFieldMark()
  {
    int old = bitFieldMark;
    bitFieldMark = pos;
    return old;
  }

  public void resetBitFieldMark(int oldBitIndex)
  {
    bitFieldMark = oldBitIndex;
  }

  public int position()
  {
    return pos;
  }
}
