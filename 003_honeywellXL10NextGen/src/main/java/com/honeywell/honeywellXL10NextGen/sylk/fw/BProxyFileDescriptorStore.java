package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The file descriptor table of the proxy file: a u16 checksum and a u16 length, followed by
 * one descriptor per file sent to the Sylk devices.
 */
public class BProxyFileDescriptorStore
  extends BVector
{
  public static final Property checksum = newProperty(0, 65535f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property length = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

  public float getChecksum() { return getFloat(checksum); }
  public void setChecksum(float v) { setFloat(checksum, v, null); }

  public float getLength() { return getFloat(length); }
  public void setLength(float v) { setFloat(length, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyFileDescriptorStore.class);
}
