/*
 * Encodes component stores to byte arrays in big- or little-endian order and decodes them back.
 * Each public method creates the matching endian stream and hands it to a recursive write or read.
 * That walk covers a BComplex's properties, or an ISpyderDatatype's data list, in order, and
 * descends into nested stores in place. writeValue and readValue then pick each leaf's encoding
 * from its element type facet. Every level sets a bit field mark at its starting position and
 * restores the outer one on return. The static helpers handle raw big-endian integers and joining
 * arrays.
 */
package com.honeywell.honeywellXL10NextGen.util.commUtil;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SpyderDataStruct;

import java.util.List;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

/**
 * Turns the file stores sent to a controller into bytes and back. A store is encoded value by
 * value in the order of its properties (or of its data list); nested stores in place. The
 * facets of a value (made by CustomeFacetsUtil) give its element type and, for a bit field, its
 * byte offset from the start of the enclosing store, bit offset and bit count, or, for a
 * string, its length.
 */
public class ByteArrayConversionUtil
{
  /** Run flag read by the endian streams. */
  public static boolean flag;

  // facet names as CustomeFacetsUtil makes them
  private static final String ELEMENT_TYPE = "elementType";
  private static final String LENGTH = "length";
  private static final String BYTE_OFFSET = "byteOffset";
  private static final String BIT_OFFSET = "bitOffset";
  private static final String BIT_COUNT = "bitCount";

  public byte[] toByteArrayInBigEndianFormat(BComplex store)
  {
    // Declared as the little-endian type so both formats share one write path; the subclass only
    // reverses the byte order of multi-byte numbers.
    LittleEndianOutputStream out = new BigEndianOutputStream();
    write(store, out);
    return out.toByteArray();
  }

  public byte[] toByteArrayInLittleEndianFormat(BComplex store)
  {
    LittleEndianOutputStream out = new LittleEndianOutputStream();
    write(store, out);
    return out.toByteArray();
  }

  public byte[] toByteArrayInBigEndianFormat(ISpyderDatatype store)
  {
    LittleEndianOutputStream out = new BigEndianOutputStream();
    write(store, out);
    return out.toByteArray();
  }

  /** Sets the values of the store from the bytes, in the order they are written. */
  public void fromByteArrayInBigEndianFormat(byte[] data, BComplex store)
  {
    // Every property set during the read goes through this context.
    read(store, new BigEndianInputStream(data), new ConversionContext(this, null));
  }

  public void fromByteArrayInLittleEndianFormat(byte[] data, BComplex store)
  {
    read(store, new LittleEndianInputStream(data), new ConversionContext(this, null));
  }

  /** Sets the values of the store's data list from the bytes, in the order they are written. */
  public void fromByteArrayInBigEndianFormat(byte[] data, ISpyderDatatype store)
  {
    // No context here, because data-list values are stored with setValue rather than set.
    read(store, new BigEndianInputStream(data));
  }

  /** The unsigned value of the bytes, most significant byte first. */
  public static int convertByteArrayToInt(byte[] bytes)
  {
    // Bytes fold in most significant first: {0x01, 0x02} gives 0x0102 = 258. Masking with 0xFF
    // keeps a byte of -1 as 255. Beyond four bytes, the earliest bytes are shifted out of the int.
    int value = 0;
    for (int i = 0; i < bytes.length; i++)
      value = value << 8 | (bytes[i] & 0xFF);
    return value;
  }

  /** The low two bytes of the value, most significant byte first. */
  public static byte[] intToByteArray2(int value)
  {
    // Only the low 16 bits survive: 0x12345 gives {0x23, 0x45}.
    return new byte[] { (byte)(value >> 8), (byte)value };
  }

  public static byte[] mergeTwoByteArray(byte[] first, byte[] second)
  {
    // The bytes of first come before those of second, and neither input is changed.
    byte[] merged = new byte[first.length + second.length];
    System.arraycopy(first, 0, merged, 0, first.length);
    System.arraycopy(second, 0, merged, first.length, second.length);
    return merged;
  }

////////////////////////////////////////////////////////////////
// Encoding
////////////////////////////////////////////////////////////////

  private void write(BComplex store, IEndianOutputStream out)
  {
    // The mark is the current stream position, so bit-field byte offsets in this store count from
    // its first byte. Restoring the outer mark at the end lets the enclosing store's later bit
    // fields use its own origin again.
    int mark = out.setBitFieldMark();
    Property[] props = store.getPropertiesArray();
    for (int i = 0; i < props.length; i++)
    {
      // Nested components are recursed into whatever their facets say. A leaf with no element type
      // writes nothing.
      BValue value = store.get(props[i]);
      if (value instanceof BComplex)
        write((BComplex)value, out);
      else
        writeValue(value, props[i].getFacets(), out);
    }
    out.resetBitFieldMark(mark);
  }

  private void write(ISpyderDatatype store, IEndianOutputStream out)
  {
    int mark = out.setBitFieldMark();
    List data = store.getData();
    // A null data list writes nothing and leaves the position unchanged.
    for (int i = 0; data != null && i < data.size(); i++)
    {
      Object item = data.get(i);
      if (item instanceof ISpyderDatatype)
        write((ISpyderDatatype)item, out);
      else if (item instanceof SpyderDataStruct)
        writeValue(((SpyderDataStruct)item).getValue(), ((SpyderDataStruct)item).getFacet(), out);
    }
    out.resetBitFieldMark(mark);
  }

  private static void writeValue(BValue value, BFacets facets, IEndianOutputStream out)
  {
    String type = elementType(facets);
    // A missing type or value reserves no bytes, so later values move up in the output.
    if (type == null || value == null)
      return;
    if (type.equals("st"))
    {
      // The length facet gives the field size, and an absent facet counts as 0. A non-BString
      // value is written by its toString.
      out.writeCharArray(value instanceof BString ? ((BString)value).getString() : value.toString(), facet(facets, LENGTH));
      return;
    }
    if (type.equals("f32"))
    {
      out.writeFloat((float)number(value));
      return;
    }
    // number() turns a boolean into 1 or 0 and an enum into its ordinal. Each branch below then
    // narrows the long to the size its type needs.
    long v = (long)number(value);
    if (type.equals("c8") || type.equals("u8") || type.equals("e8"))
      out.writeUnsigned8((int)v);
    else if (type.equals("s8"))
      out.writeSigned8((int)v);
    else if (type.equals("b8"))
      out.writeBoolean(v != 0);
    else if (type.equals("s16"))
      out.writeSigned16((int)v);
    else if (type.equals("u16"))
      out.writeUnsigned16((int)v);
    else if (type.equals("s32"))
      out.writeSigned32((int)v);
    else if (type.equals("ub") || type.equals("eb"))
      out.writeBit((int)v, facet(facets, BYTE_OFFSET), facet(facets, BIT_OFFSET), facet(facets, BIT_COUNT));
    else if (type.equals("sb"))
      out.writeSignedBit((int)v, facet(facets, BYTE_OFFSET), facet(facets, BIT_OFFSET), facet(facets, BIT_COUNT));
    else if (type.equals("bb"))
      out.writeBooleanBit(v != 0, facet(facets, BYTE_OFFSET), facet(facets, BIT_OFFSET), facet(facets, BIT_COUNT));
  }

////////////////////////////////////////////////////////////////
// Decoding
////////////////////////////////////////////////////////////////

  private void read(BComplex store, IEndianInputStream in, ConversionContext cx)
  {
    int mark = in.setBitFieldMark();
    Property[] props = store.getPropertiesArray();
    for (int i = 0; i < props.length; i++)
    {
      BValue value = store.get(props[i]);
      if (value instanceof BComplex)
      {
        read((BComplex)value, in, cx);
        continue;
      }
      // A null result (no or unknown element type) leaves the property's current value.
      BValue read = readValue(value, props[i].getFacets(), in);
      if (read != null)
        store.set(props[i], read, cx);
    }
    in.resetBitFieldMark(mark);
  }

  private void read(ISpyderDatatype store, IEndianInputStream in)
  {
    int mark = in.setBitFieldMark();
    List data = store.getData();
    for (int i = 0; data != null && i < data.size(); i++)
    {
      Object item = data.get(i);
      if (item instanceof ISpyderDatatype)
        read((ISpyderDatatype)item, in);
      else if (item instanceof SpyderDataStruct)
      {
        SpyderDataStruct struct = (SpyderDataStruct)item;
        BValue read = readValue(struct.getValue(), struct.getFacet(), in);
        if (read != null)
          struct.setValue(read);
      }
    }
    in.resetBitFieldMark(mark);
  }

  private static BValue readValue(BValue current, BFacets facets, IEndianInputStream in)
  {
    String type = elementType(facets);
    if (type == null)
      return null;
    // A string field always reads as a BString, whatever the current value's type.
    if (type.equals("st"))
      return BString.make(in.readCharArray(facet(facets, LENGTH)));
    if (type.equals("f32"))
      return like(current, in.readFloat());
    long v;
    if (type.equals("c8") || type.equals("u8") || type.equals("e8"))
      v = in.readUnsigned8();
    else if (type.equals("s8"))
      v = in.readSigned8();
    else if (type.equals("b8"))
      v = in.readBoolean() ? 1 : 0;
    else if (type.equals("s16"))
      v = in.readSigned16();
    else if (type.equals("u16"))
      v = in.readUnsigned16();
    else if (type.equals("s32"))
      v = in.readSigned32();
    else if (type.equals("ub") || type.equals("eb"))
      v = in.readBit(facet(facets, BYTE_OFFSET), facet(facets, BIT_OFFSET), facet(facets, BIT_COUNT));
    else if (type.equals("sb"))
      v = in.readSignedBit(facet(facets, BYTE_OFFSET), facet(facets, BIT_OFFSET), facet(facets, BIT_COUNT));
    else if (type.equals("bb"))
      v = in.readBooleanBit(facet(facets, BYTE_OFFSET), facet(facets, BIT_OFFSET), facet(facets, BIT_COUNT)) ? 1 : 0;
    else
      return null;
    // The decoded long goes through like(), so the property keeps its current value type.
    return like(current, v);
  }

  /** A value of the same type as the current one. */
  private static BValue like(BValue current, double v)
  {
    // The new value mirrors the current value's type. A current value of any other type, or null,
    // yields a BInteger.
    if (current instanceof BFloat)
      return BFloat.make((float)v);
    if (current instanceof BDouble)
      return BDouble.make(v);
    if (current instanceof BLong)
      return BLong.make((long)v);
    if (current instanceof BBoolean)
      return BBoolean.make(v != 0);
    // BDynamicEnum is tested before the general BEnum case, so it keeps its own range rather than
    // having a tag looked up in it.
    if (current instanceof BDynamicEnum)
      return BDynamicEnum.make((int)v, ((BDynamicEnum)current).getRange());
    if (current instanceof BEnum)
      return (BValue)((BEnum)current).getRange().get((int)v);
    return BInteger.make((int)v);
  }

  private static double number(BValue value)
  {
    // Float, double, integer and long values all pass through getDouble. Any type not listed here
    // counts as 0.
    if (value instanceof BNumber)
      return ((BNumber)value).getDouble();
    if (value instanceof BBoolean)
      return ((BBoolean)value).getBoolean() ? 1 : 0;
    if (value instanceof BEnum)
      return ((BEnum)value).getOrdinal();
    return 0;
  }

  private static String elementType(BFacets facets)
  {
    // Null facets or no element type make both write and read skip the value.
    BObject type = (facets == null) ? null : facets.get(ELEMENT_TYPE);
    return (type == null) ? null : type.toString();
  }

  private static int facet(BFacets facets, String name)
  {
    // Callers reach this only after elementType found a type, so facets is never null here. A
    // missing or non-numeric facet counts as 0.
    BObject value = facets.get(name);
    return (value instanceof BNumber) ? (int)((BNumber)value).getDouble() : 0;
  }
}
