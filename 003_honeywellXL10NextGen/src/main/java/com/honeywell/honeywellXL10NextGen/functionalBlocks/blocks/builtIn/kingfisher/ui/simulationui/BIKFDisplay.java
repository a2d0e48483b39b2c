/*
 * Declares a Baja type for simulation display widgets that are redrawn through refresh, which
 * takes a BBitSet of flags.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

public interface BIKFDisplay
{
  public static final Type TYPE = Sys.loadType(BIKFDisplay.class);

  public void refresh(BBitSet flags);
}
