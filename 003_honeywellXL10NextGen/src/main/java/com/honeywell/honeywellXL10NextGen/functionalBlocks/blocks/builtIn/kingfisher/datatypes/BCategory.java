/*
 * Two u8 properties form one category row; both are held as floats and read and written through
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
 * A row of the category table: the category label and how many parameters follow it.
 */
public class BCategory
  extends BVector
{
  /**
   * labelIndex starts at 255, the top of the u8 range, and noOfParameters at 0; the u8 facets mark
   * each as one byte, which is why the category store counts two bytes per row.
   */
  public static final Property labelIndex = newProperty(0, 255f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property noOfParameters = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  public float getLabelIndex() { return getFloat(labelIndex); }
  public void setLabelIndex(float v) { setFloat(labelIndex, v, null); }

  public float getNoOfParameters() { return getFloat(noOfParameters); }
  public void setNoOfParameters(float v) { setFloat(noOfParameters, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategory.class);
}
