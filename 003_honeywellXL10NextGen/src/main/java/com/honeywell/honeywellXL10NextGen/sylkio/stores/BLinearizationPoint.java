/*
 * Holds one linearization point as a BVector with two u16 properties, countsIn and countsOut, both
 * read and written as floats. getSize returns a fixed 4 octets, which BLinearizationPointsTable
 * uses to turn octet counts into rows and back.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLinearizationPoint extends BVector
{

  
  //   Properties
  public static final Property countsIn               = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property countsOut              = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  
  //  Type
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinearizationPoint.class);

  
  public BLinearizationPoint() {   }
  /**
   * The int arguments widen to float through the setters, so new BLinearizationPoint(100, 250)
   * stores 100.0 and 250.0.
   */
  public BLinearizationPoint(int countsIn, int countsOut) { setCountsIn(countsIn);  setCountsOut  (countsOut);}
  
  public float getCountsIn()             { return getFloat(countsIn); }
  public void  setCountsIn(float v)      {        setFloat(countsIn, v, null); }
                                
  public float getCountsOut()            { return getFloat(countsOut); }
  public void  setCountsOut(float v)     {        setFloat(countsOut, v, null); }
  
  /**
   * The size is fixed at 4, two octets for each of the two u16 properties.
   */
  public static int getSize() {  return  4; }
  
  
}
