package com.honeywell.honeywellXL10NextGen.sylk.fw.ti;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The input fields of a Sylk device's interface.
 */
public class BSylkTIInput
  extends BSylkTIInfo
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkTIInput.class);
}
