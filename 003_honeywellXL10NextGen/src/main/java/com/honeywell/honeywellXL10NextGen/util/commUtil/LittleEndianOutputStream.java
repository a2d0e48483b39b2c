/*
 * Accumulates the bytes of a binary message, writing multi-byte numbers least significant byte
 * first. Several writers change their output when ByteArrayConversionUtil.flag is set. Bit fields
 * are placed relative to a mark: setBitFieldMark records the current write position, writeBit ORs
 * values into the byte at mark plus offset, and resetBitFieldMark restores an earlier mark.
 */
package com.honeywell.honeywellXL10NextGen.util.commUtil;

import java.io.ByteArrayOutputStream;

public class LittleEndianOutputStream extends ByteArrayOutputStream implements IEndianOutputStream
{
  /**
   * When the flag is set, true is followed by an extra 0 byte.
   */
  public void writeBoolean(boolean value)
  {
    if (value)
    {
      write(1);
      if (!ByteArrayConversionUtil.flag)
        return; 
    } 
    write(0);
  }

  public void writeString(String value) {
    boolean flag = ByteArrayConversionUtil.flag;
    char[] characters = value.toCharArray();
    int i = 0;
    // while the flag is set, the first pass of each loop runs before its condition is tested
    for (boolean check = !flag; !check || i < characters.length; check = true)
    { 
      write(characters[i]);
      i++;
    }
    write(0);
  }

  public void writeBitString(boolean[] bits)
  {
    writeBitString(bits, false);
  }

  public void writeBitString(boolean[] bits, boolean reversed)
  {
    boolean flag = ByteArrayConversionUtil.flag;
    int length = bits.length;
    // Rounds length up to whole bytes: 10 bits give bitOffset 6 and 2 bytes. A multiple of 8 gets
    // one extra byte only when the flag is set.
    int bitOffset = 8 - length % 8;

    int numBytesNeeded = length / 8;
    if (bitOffset == 8)
    {
      bitOffset = 0;

      if (flag)
        numBytesNeeded++; 

    }
    else
    {
      numBytesNeeded++;
    }

    if (reversed) {
      // Reads bits from last to first, starting below the unused high bits. For 10 bits, bits[9]
      // and bits[8] become 0x02 and 0x01 of the first byte, then bits[7] to bits[0] fill the
      // second byte from its top bit down.
      int bit = 128 >> bitOffset;
      int byteValue = 0;
      int x = length - 1;
      for (boolean check = !flag; !check || x >= 0; check = true)
      {
        if (bits[x]) {
          byteValue |= bit;
        }
        bit >>= 1;
        if (bit == 0)
        {
          write(byteValue);

          bit = 128;
          byteValue = 0;
        }
        x--;
      }
    }
    else
    {
      // Packs bits[0] into the top bit of the first byte; positions past length stay 0.
      int bitOffsetInOriginalSequence = 0;

      int bytesWritten = 0;

      for (boolean check = !flag; !check || bytesWritten < numBytesNeeded; check = true)
      {
        int byteValue = 0;

        int bit = 128;
        int bits_set_in_byte = 0;
        for (boolean checkBit = !flag; !checkBit || bits_set_in_byte < 8; checkBit = true) {
          if ((bitOffsetInOriginalSequence < length) && (bits[bitOffsetInOriginalSequence])) {
            byteValue |= bit;
          }
          bit >>= 1;
          bitOffsetInOriginalSequence++;
          bits_set_in_byte++;
        }
        write(byteValue);
        bytesWritten++;
      }
    }
  }

  public void writeByteArray(byte[] nameId, int len)
  {
    boolean flag = ByteArrayConversionUtil.flag;
    // For example, 3 bytes with len 5 writes the 3 bytes and then two zeros.
    int numBytesToWrite = len;
    if (nameId.length <= len)
    {
      numBytesToWrite = nameId.length;
    }
    write(nameId, 0, numBytesToWrite);
    int i = numBytesToWrite;

    // pad with zero bytes up to len
    for (boolean check = !flag; !check || i < len; check = true)
    {
      write(0);
      i++;
    }
  }

  int bitFieldMark = 0;

  public void resetBitFieldMark(int mark)
  {
    this.bitFieldMark = mark;
  }

  public int setBitFieldMark()
  {
    // Returning the old mark lets a caller restore it with resetBitFieldMark after a nested field.
    int old_mark = this.bitFieldMark;
    this.bitFieldMark = this.count;

    return old_mark;
  }
  public void writeBit(int value, int offset, int start, int length) {
    boolean flag = ByteArrayConversionUtil.flag;
    int mask = 1;
    int bit_mark = this.bitFieldMark + offset;
    // pad with zero bytes until the marked byte exists
    for (boolean check = !flag; !check || this.count <= bit_mark; check = true) {
      write(0);
    }
    // Builds a mask of length low one-bits; length 3 gives 0b111.
    for (boolean check = !flag; !check || --length > 0; check = true) {
      mask = mask << 1 | 0x1;
    }

    if ((bit_mark < 0) || (bit_mark >= this.buf.length)) {
      Thread.dumpStack();
    }
    else
    {
      byte[] buffer = this.buf;

      // ORs into the existing byte, so bits are only ever set, never cleared: value 5, length 3,
      // start 2 sets 0x14.
      buffer[bit_mark] = (byte)(buffer[bit_mark] | (value & mask) << start);
    }
  }

  /**
   * Ignores offset, start and length and writes a whole byte, as writeBoolean does.
   */
  public void writeBooleanBit(boolean val, int offset, int start, int length)
  {
    if (val)
    {
      write(1);
      if (!ByteArrayConversionUtil.flag)
        return; 
    }
    write(0);
  }

  public void writeCharArray(String nameId, int len)
  {
    boolean flag = ByteArrayConversionUtil.flag;
    char[] characters = nameId.toCharArray();
    int i = 0;
    // Each slot is a char's low byte, followed by a 0 byte when the flag is set; slots past the
    // end of the string are 0.
    for (boolean check = !flag; !check || i < len; check = true)
    {
      if (i < characters.length)
      {
        write(characters[i]);
        if (flag)
        {
          write(0);
        }
      }
      else {
        write(0);
      }
      i++;
    }
  }

  public void writeFloat(float value)
  {
    int intBits = Float.floatToIntBits(value);

    write(intBits & 0xFF);
    write((intBits & 0xFF00) >> 8);
    write((intBits & 0xFF0000) >> 16);
    write((intBits & 0xFF000000) >> 24);
  }

  public void writeSigned16(int value) {
    int byte1 = value & 0xFF;
    int byte2 = value >> 8 & 0xFF;
    write(byte1);
    write(byte2);
  }

  public void writeSigned32(int value) {
    write(value & 0xFF);
    write((value & 0xFF00) >> 8);
    write((value & 0xFF0000) >> 16);
    write((value & 0xFF000000) >> 24);
  }

  public void writeSigned8(int value) {
    write(value & 0xFF);
  }
  public void writeSignedBit(int value, int offset, int start, int length) {
    int myValue = value;
    if (value < 0)
    {
      int signMask = 1 << length - 1;
      myValue = signMask + myValue & signMask;
    }
    writeBit(myValue, offset, start, length);
  }

  public void writeUnsigned16(int value)
  {
    int byte1 = value & 0xFF;
    // byte2 is unmasked, but write(int) keeps only the low 8 bits.
    int byte2 = value >> 8;
    write(byte1);
    write(byte2);
  }

  public void writeUnsigned8(int value) {
    write(value & 0xFF);
  }

  public void writeUnsigned32(long value) {
    write((int)(value & 0xFF));
    write((int)(value & 0xFF00) >> 8);
    write((int)(value & 0xFF0000) >> 16);
    write((int)(value & 0xFF000000) >> 24);
  }

  public byte[] toByteArray() {
    return super.toByteArray();
  }
}
