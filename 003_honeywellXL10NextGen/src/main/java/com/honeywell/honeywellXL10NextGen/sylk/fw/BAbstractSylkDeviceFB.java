package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of the function blocks that stand for a device on the Sylk bus.
 */
public abstract class BAbstractSylkDeviceFB
  extends BHoneywellComponent
  implements BISylkDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractSylkDeviceFB.class);
}
