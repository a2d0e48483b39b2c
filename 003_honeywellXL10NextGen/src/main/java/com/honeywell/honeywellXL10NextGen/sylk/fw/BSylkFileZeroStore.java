package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * File zero of a Sylk device: checksum, length and the hardware information table, which tells
 * the type of the device.
 */
public class BSylkFileZeroStore
  extends BSylkDeviceFileStore
{
  /** Length of the hardware information table. */
  public static final int TABLE_LENGTH = 10;

  public static final Property checksum = newProperty(0, 65535f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property length = newProperty(0, (float)TABLE_LENGTH, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property HardwareInformationTable = newProperty(0, new BSylkVersionInfo(), null);

  public float getChecksum() { return getFloat(checksum); }
  public void setChecksum(float v) { setFloat(checksum, v, null); }

  public float getLength() { return getFloat(length); }
  public void setLength(float v) { setFloat(length, v, null); }

  public BVector getHardwareInformationTable() { return (BVector)get(HardwareInformationTable); }
  public void setHardwareInformationTable(BVector v) { set(HardwareInformationTable, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkFileZeroStore.class);

  public int getFileLengthInBytes()
  {
    return (int)getLength() + HEADER_LENGTH;
  }

  /** The table of file zero is bytes only: only the length word changes its byte order. */
  public int changeEndinessAndUpdateTableLength(byte[] data, int offset, boolean send)
  {
    super.changeEndinessAndUpdateTableLength(data, offset, send);
    return TABLE_LENGTH + HEADER_LENGTH;
  }
}
