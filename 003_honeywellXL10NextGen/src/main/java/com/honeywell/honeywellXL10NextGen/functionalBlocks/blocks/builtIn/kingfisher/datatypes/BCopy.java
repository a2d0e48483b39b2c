/*
 * Two u16 properties form one copy row; both are held as floats and read and written through
 * getFloat and setFloat, with a null context on each write.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A row of the schedule copy table: the schedule copied and where it is copied to.
 */
public class BCopy
  extends BVector
{
  /**
   * Both start at 0, and the u16 facets mark each as two bytes, so one row of this table takes
   * four bytes.
   */
  public static final Property sourcePVID = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property destinationPVID = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

  public float getSourcePVID() { return getFloat(sourcePVID); }
  public void setSourcePVID(float v) { setFloat(sourcePVID, v, null); }

  public float getDestinationPVID() { return getFloat(destinationPVID); }
  public void setDestinationPVID(float v) { setFloat(destinationPVID, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCopy.class);
}
