package com.honeywell.honeywellXL10NextGen.sylk.fw;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A part of a compiled file that can be downloaded alone: where it starts, how long it is,
 * where the checksum it changes stands, and whether that checksum must be corrected.
 */
public class BFileModificationEntry
  extends BStruct
{
  public static final Property offset = newProperty(0, 0, null);
  public static final Property checksumOffset = newProperty(0, 0, null);
  public static final Property length = newProperty(0, 0, null);
  public static final Property fileLength = newProperty(0, 0, null);
  public static final Property isCrcCorrectionReq = newProperty(0, false, null);

  public int getOffset() { return getInt(offset); }
  public void setOffset(int v) { setInt(offset, v, null); }

  public int getChecksumOffset() { return getInt(checksumOffset); }
  public void setChecksumOffset(int v) { setInt(checksumOffset, v, null); }

  public int getLength() { return getInt(length); }
  public void setLength(int v) { setInt(length, v, null); }

  public int getFileLength() { return getInt(fileLength); }
  public void setFileLength(int v) { setInt(fileLength, v, null); }

  public boolean getIsCrcCorrectionReq() { return getBoolean(isCrcCorrectionReq); }
  public void setIsCrcCorrectionReq(boolean v) { setBoolean(isCrcCorrectionReq, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileModificationEntry.class);
}
