package com.honeywell.honeywellXL10NextGen.sylk.fw;

import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The files compiled for one Sylk device (dynamic properties holding BSylkDeviceFileStore
 * values, in file order), with the device's descriptor while it is compiled.
 */
public class BSylkDeviceStore
  extends BVector
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceStore.class);

  /** The length of all files of the device, one after the other. */
  public int getLengthInBytes()
  {
    int length = 0;
    Property[] props = getDynamicPropertiesArray();
    for (int i = 0; i < props.length; i++)
    {
      BValue value = get(props[i]);
      if (value instanceof BSylkDeviceFileStore)
        length += ((BSylkDeviceFileStore)value).getFileLengthInBytes();
    }
    return length;
  }
}
