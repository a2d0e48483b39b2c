package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the unit and value facets (BTempSetPtCalcFacetsConfig) of the setpoints of a
 * temperature setpoint calculator, one child per setpoint slot, named after the slot.
 */
public class BTSPCalcFacetsConfigContainer extends BComponent
{
  public static final Type TYPE = Sys.loadType(BTSPCalcFacetsConfigContainer.class);

  public Type getType()
  {
    return TYPE;
  }
}
