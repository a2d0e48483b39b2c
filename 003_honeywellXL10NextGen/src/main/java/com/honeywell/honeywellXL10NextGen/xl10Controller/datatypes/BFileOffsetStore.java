package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Store of the file offsets that the network compilation fills for network objects and network
 * interface data.
 */
public class BFileOffsetStore extends BComponent
{
  public static final Type TYPE = Sys.loadType(BFileOffsetStore.class);

  public Type getType() { return TYPE; }
}
