/*
 * Holds one setpoint as a single property marked f32 in its facets, with default 0 and float
 * accessors. The class keeps no other state.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description : Class describing the Data type for SetPoints Block
 */

public class BWMSetPoints
        extends BVector
{

  /**
   * The f32 facet matches the float type used by getValue and setValue.
   */
  public static final Property value = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

  public float getValue() {
    return getFloat(value);
  }

  public void setValue(float v) {
    // Writes with a null context and does no range check of its own.
    setFloat(value, v, null);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BWMSetPoints.class);
}
