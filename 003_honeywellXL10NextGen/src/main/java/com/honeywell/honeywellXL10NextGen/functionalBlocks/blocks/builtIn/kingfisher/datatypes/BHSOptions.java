/*
 * Three u8 properties form one home screen options row; each is held as a float and read and
 * written through getFloat and setFloat, with a null context on each write.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A row of the home screen options table: the parameters shown left, in the middle and right.
 */
public class BHSOptions
  extends BVector
{
  /**
   * All three start at 255, the top of the u8 range, and the u8 facets mark each as one byte, so
   * one row takes three bytes.
   */
  public static final Property leftIndex = newProperty(0, 255f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property middleIndex = newProperty(0, 255f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property rightIndex = newProperty(0, 255f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  public float getLeftIndex() { return getFloat(leftIndex); }
  public void setLeftIndex(float v) { setFloat(leftIndex, v, null); }

  public float getMiddleIndex() { return getFloat(middleIndex); }
  public void setMiddleIndex(float v) { setFloat(middleIndex, v, null); }

  public float getRightIndex() { return getFloat(rightIndex); }
  public void setRightIndex(float v) { setFloat(rightIndex, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHSOptions.class);
}
