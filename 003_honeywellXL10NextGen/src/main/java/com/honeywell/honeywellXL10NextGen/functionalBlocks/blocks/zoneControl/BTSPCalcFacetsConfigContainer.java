package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The container a network interface manager takes the setpoint facets of a temperature
 * setpoint calculator from (its children: BTempSetPtCalcFacetsConfig).
 */
public class BTSPCalcFacetsConfigContainer extends BComponent
{
  public static final Type TYPE = Sys.loadType(BTSPCalcFacetsConfigContainer.class);

  public Type getType()
  {
    return TYPE;
  }
}
