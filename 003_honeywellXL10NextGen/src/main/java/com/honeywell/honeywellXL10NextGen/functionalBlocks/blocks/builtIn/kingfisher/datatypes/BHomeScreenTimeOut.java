/*
 * A single u16 property forms one time-out row, held as a float and read and written through
 * getFloat and setFloat.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A row of the home screen time-out table.
 */
public class BHomeScreenTimeOut
  extends BVector
{
  /**
   * Starts at 0; the u16 facet marks it as two bytes, matching the two bytes per row that the
   * time-out store swaps.
   */
  public static final Property timeOutValue = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

  public float getTimeOutValue() { return getFloat(timeOutValue); }
  public void setTimeOutValue(float v) { setFloat(timeOutValue, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHomeScreenTimeOut.class);
}
