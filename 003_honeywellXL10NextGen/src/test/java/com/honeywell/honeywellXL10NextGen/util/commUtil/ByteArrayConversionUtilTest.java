/*
 * Builds stores in two forms and checks the bytes ByteArrayConversionUtil gives for them. One form
 * is a BComponent tree whose slots carry element type facets. The other is an ISpyderDatatype list
 * of SpyderDataStruct items. The last test encodes a table, decodes the bytes into a zeroed table
 * of the same shape, and reads the values back.
 */
package com.honeywell.honeywellXL10NextGen.util.commUtil;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SpyderDataStruct;

import java.util.ArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;

import org.junit.jupiter.api.Test;

/**
 * The encoding of the file stores sent to a controller: each value by its element type, nested
 * stores in place, bit fields into their byte, in either byte order.
 */
class ByteArrayConversionUtilTest
{
  /**
   * Slots are encoded in the order they are added. Here that is a u16, then a nested component
   * holding two bit fields that share one byte plus an s16, then a four-byte string, an f32, and a
   * string with no facets.
   */
  private static BComponent store()
  {
    BComponent store = new BComponent();
    store.add("length", BInteger.make(0x0102), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
    BComponent bits = new BComponent();
    // 5 with offset 0 and width 3 takes the low three bits, 101.
    bits.add("low", BInteger.make(5), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 0, 3, null), null);
    // 2 placed at bit 6, two bits wide, gives 0x80; with the low field's 5 the shared byte is
    // 0x85.
    bits.add("high", BInteger.make(2), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 6, 2, null), null);
    // -2 as s16 is 0xFFFE.
    bits.add("count", BInteger.make(-2), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.s16, null), null);
    store.add("bits", bits);
    // "ab" is padded with zeros to the length 4 given in the facets.
    store.add("name", BString.make("ab"), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.st, 4, null), null);
    store.add("value", BFloat.make(1.0f), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null);
    // This slot has no element type facets, and the expected bytes hold nothing for it.
    store.add("note", BString.make("not sent"));
    return store;
  }

  @Test
  void storesAreEncodedInEitherByteOrder()
  {
    // Big-endian: 01 02 for the length, 85 for the bit byte, FF FE for the count, 'a' 'b' 00 00
    // for the name, and 3F 80 00 00 for 1.0f.
    assertArrayEquals(new byte[] { 1, 2, (byte)0x85, (byte)0xFF, (byte)0xFE, 'a', 'b', 0, 0, 0x3F, (byte)0x80, 0, 0 },
      new ByteArrayConversionUtil().toByteArrayInBigEndianFormat(store()));
    // Little-endian reverses each multi-byte number but leaves the string bytes and the single bit
    // byte as they are.
    assertArrayEquals(new byte[] { 2, 1, (byte)0x85, (byte)0xFE, (byte)0xFF, 'a', 'b', 0, 0, 0, 0, (byte)0x80, 0x3F },
      new ByteArrayConversionUtil().toByteArrayInLittleEndianFormat(store()));
  }

  @Test
  void dataListsAreEncoded()
  {
    final ArrayList data = new ArrayList();
    // Values are held as BFloat even for integer types. 0x0304 as u16 gives 03 04, and 7 as u8
    // gives one byte.
    data.add(new SpyderDataStruct(0, BFloat.make(0x0304), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null));
    data.add(new SpyderDataStruct(0, BFloat.make(7), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null));
    ISpyderDatatype list = new ISpyderDatatype()
    {
      public ArrayList getData() { return data; }
      public void clearData() { data.clear(); }
      public Object getDataItem(int index) { return data.get(index); }
      public void setCrc(float crc) { }
      public void setLength(float length) { }
    };
    // List items are encoded in list order with nothing added before or after, which gives three
    // bytes.
    assertArrayEquals(new byte[] { 3, 4, 7 }, new ByteArrayConversionUtil().toByteArrayInBigEndianFormat(list));
  }

  /**
   * Builds a table with a u16 crc and a nested record list. The record holds mode in bits 0 to 2,
   * flag in bit 7 of the same byte, and an f32 value.
   */
  private static ISpyderDatatype table(int crc, int mode, int flag, float value)
  {
    final ArrayList record = new ArrayList();
    record.add(new SpyderDataStruct(0, BFloat.make(mode), CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 0, 3, null), null));
    record.add(new SpyderDataStruct(0, BFloat.make(flag), CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 7, 1, null), null));
    record.add(new SpyderDataStruct(0, BFloat.make(value), CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null), null));
    final ArrayList data = new ArrayList();
    data.add(new SpyderDataStruct(0, BFloat.make(crc), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null));
    data.add(list(record));
    return list(data);
  }

  /**
   * Wraps a list as an ISpyderDatatype; setCrc and setLength do nothing here.
   */
  private static ISpyderDatatype list(final ArrayList data)
  {
    return new ISpyderDatatype()
    {
      public ArrayList getData() { return data; }
      public void clearData() { data.clear(); }
      public Object getDataItem(int index) { return data.get(index); }
      public void setCrc(float crc) { }
      public void setLength(float length) { }
    };
  }

  /**
   * With index -1 it reads the item at position record of the table. Otherwise it reads item index
   * of the nested list at that position.
   */
  private static float value(ISpyderDatatype table, int record, int index)
  {
    Object item = table.getData().get(record);
    if (index >= 0)
      item = ((ISpyderDatatype)item).getData().get(index);
    return ((BFloat)((SpyderDataStruct)item).getValue()).getFloat();
  }

  @Test
  void tablesReadFromADeviceTakeTheirValuesBack()
  {
    byte[] bytes = new ByteArrayConversionUtil().toByteArrayInBigEndianFormat(table(0x1234, 5, 1, 21.5f));
    // The target has the same shape as the encoded table but holds zeros, and decoding writes into
    // its items in place.
    ISpyderDatatype read = table(0, 0, 0, 0);
    new ByteArrayConversionUtil().fromByteArrayInBigEndianFormat(bytes, read);
    assertEquals(0x1234, value(read, 0, -1));
    assertEquals(5, value(read, 1, 0));
    assertEquals(1, value(read, 1, 1));
    // 21.5 is exact in float, so it is compared for strict equality.
    assertEquals(21.5f, value(read, 1, 2));
  }
}
