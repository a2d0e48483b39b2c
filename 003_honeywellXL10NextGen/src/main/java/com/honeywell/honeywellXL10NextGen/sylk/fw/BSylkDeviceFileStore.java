package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One file sent to a Sylk device: a u16 checksum and a u16 length, followed by the file's
 * offsets and tables (the properties of the subclass, encoded in their order).
 */
public abstract class BSylkDeviceFileStore
  extends BVector
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceFileStore.class);

  /** The checksum and length words ahead of the file's data. */
  public static final int HEADER_LENGTH = 4;

  /** Length of the whole file, header included. */
  public abstract int getFileLengthInBytes();

  public float getChecksum()
  {
    return ((BNumber)get(getProperty("checksum"))).getFloat();
  }

  public void setChecksum(float v)
  {
    set(getProperty("checksum"), BFloat.make(v), null);
  }

  /**
   * Swaps the byte order of the length word of the file that starts at the given offset and
   * returns the length of the file (header included). Before sending the word is swapped first
   * and then read, after receiving it is read first.
   */
  public int changeEndinessAndUpdateTableLength(byte[] data, int offset, boolean send)
  {
    int length;
    if (send)
    {
      BUtilityClass.swapByteArray(data, offset + 2, 2);
      length = BUtilityClass.unsignedByteArrayToInt(data, offset + 2, 2);
    }
    else
    {
      length = BUtilityClass.unsignedByteArrayToInt(data, offset + 2, 2);
      BUtilityClass.swapByteArray(data, offset + 2, 2);
    }
    return length + HEADER_LENGTH;
  }

  /** Adds the empty rows of the tables of this file that are file stores themselves. */
  public void addRows()
  {
    Property[] props = getPropertiesArray();
    for (int i = 0; i < props.length; i++)
    {
      BValue value = get(props[i]);
      if (value instanceof BSylkDeviceFileStore)
        ((BSylkDeviceFileStore)value).addRows();
    }
  }

  /** Adds the empty rows a received file needs before it can be decoded. */
  public void addEmptyRows(byte[] data, BSylkIODevice device)
  {
    addRows();
  }

  /** Adds a u16 table offset. */
  public void addTableOffset(String name, int value)
  {
    add(name, BInteger.make(value), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  }
}
