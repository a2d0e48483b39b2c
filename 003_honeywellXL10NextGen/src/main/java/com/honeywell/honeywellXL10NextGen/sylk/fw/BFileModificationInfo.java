package com.honeywell.honeywellXL10NextGen.sylk.fw;

import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BFileModificationEntry list of a compiled file (dynamic properties), kept with the file
 * until the proxy binary is built.
 */
public class BFileModificationInfo
  extends BVector
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileModificationInfo.class);
}
