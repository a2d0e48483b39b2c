/*
 * Serves as the default value of BSylkFileZeroStore's HardwareInformationTable, so each new file
 * zero starts with this table zero-filled.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The hardware information table of file zero of a Sylk device (10 bytes).
 */
public class BSylkVersionInfo
  extends BVector
{
  public static final Property deviceType = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property osModelNumber = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property majorRevision = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property minorRevision = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property bugRevision = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property deviceAddress = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  /**
   * The minor device type sits between deviceAddress and reservedByte, not next to deviceType;
   * since file tables are encoded in property order, moving a declaration changes the byte layout.
   */
  public static final Property deviceTypeMinor = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property reservedByte = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  /**
   * The only u16 field, it ends the table: eight u8 bytes plus these two give the 10 bytes of
   * BSylkFileZeroStore.TABLE_LENGTH.
   */
  public static final Property reservedBytes = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

  /**
   * Only the two type fields have typed accessors; the other seven properties have none here.
   */
  public float getDeviceType() { return getFloat(deviceType); }
  public void setDeviceType(float v) { setFloat(deviceType, v, null); }

  public float getDeviceTypeMinor() { return getFloat(deviceTypeMinor); }
  public void setDeviceTypeMinor(float v) { setFloat(deviceTypeMinor, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkVersionInfo.class);
}
