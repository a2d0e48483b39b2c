package com.honeywell.honeywellXL10NextGen.util.commUtil;

/**
 * Reads like LittleEndianInputStream, but the numbers of more than one byte most significant
 * byte first.
 */
class BigEndianInputStream extends LittleEndianInputStream
{
  BigEndianInputStream(byte[] data)
  {
    super(data);
  }

  public int readSigned32()
  {
    return next() << 24 | next() << 16 | next() << 8 | next();
  }

  public int readUnsigned16()
  {
    return next() << 8 | next();
  }

  public double readDouble()
  {
    long high = readUnsigned32();
    long low = readUnsigned32();
    return Double.longBitsToDouble(high << 32 | low);
  }
}
