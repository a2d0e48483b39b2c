package com.honeywell.honeywellXL10NextGen.sylk.fw;

import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The device table of the proxy file: one BSylkDeviceDescriptor per Sylk device.
 */
public class BProxyFileDeviceData
  extends BVector
{
  /** Bytes of one device entry: address, major and minor device type. */
  public static final int FILE_DEVICE_DATA_LENGTH = 3;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyFileDeviceData.class);
}
