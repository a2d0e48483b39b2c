package com.honeywell.honeywellXL10NextGen.util.commUtil;

/**
 * Writes like LittleEndianOutputStream, but the numbers of more than one byte most significant
 * byte first.
 */
class BigEndianOutputStream extends LittleEndianOutputStream
{
  public void writeSigned16(int value)
  {
    write(value >> 8 & 0xFF);
    write(value & 0xFF);
  }

  public void writeUnsigned16(int value)
  {
    writeSigned16(value);
  }

  public void writeSigned32(int value)
  {
    write(value >> 24 & 0xFF);
    write(value >> 16 & 0xFF);
    write(value >> 8 & 0xFF);
    write(value & 0xFF);
  }

  public void writeUnsigned32(long value)
  {
    writeSigned32((int)value);
  }

  public void writeFloat(float value)
  {
    writeSigned32(Float.floatToIntBits(value));
  }
}
