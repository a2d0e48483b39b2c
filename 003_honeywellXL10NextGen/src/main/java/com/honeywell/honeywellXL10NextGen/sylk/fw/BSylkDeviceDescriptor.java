/*
 * Holds one row of BProxyFileDeviceData with three u8 properties, matching its
 * FILE_DEVICE_DATA_LENGTH of 3 bytes.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The entry of a Sylk device in the device table of the proxy file: its bus address and its
 * major and minor device type, one byte each.
 */
public class BSylkDeviceDescriptor
  extends BVector
{
  /**
   * Each value is stored as a float while its facet gives the u8 width, so each must stay within 0
   * to 255.
   */
  public static final Property destinationAddress = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property devTypeMajor = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property devTypeMinor = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * A bus address of 12 is held as 12.0f, and the getter returns that float.
   */
  public float getDestinationAddress() { return getFloat(destinationAddress); }
  public void setDestinationAddress(float v) { setFloat(destinationAddress, v, null); }

  public float getDevTypeMajor() { return getFloat(devTypeMajor); }
  public void setDevTypeMajor(float v) { setFloat(devTypeMajor, v, null); }

  public float getDevTypeMinor() { return getFloat(devTypeMinor); }
  public void setDevTypeMinor(float v) { setFloat(devTypeMinor, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceDescriptor.class);
}
