/*
 * Holds one slow PWM record as a BVector with three u16 properties: period, zeroOnTime and
 * hundredOnTime. Each accessor reads or writes its property as a float through getFloat and
 * setFloat, with a null context on writes, and the static getSize reports the record as 6 octets.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSlowPWM  extends BVector
{
  
  //   Properties
  public static final Property period                 = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property zeroOnTime                 = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property hundredOnTime                 = newProperty(0, 0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  
  
  //  Type
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSlowPWM.class);

  
  public float getPeriod()           { return getFloat(period); }
  /**
   * This setter itself does no check against the u16 range of 0 to 65535.
   */
  public void  setPeriod(float v)    {        setFloat(period, v, null); }
                               
  public float getZeroOnTime() { return getFloat(zeroOnTime); }
  public void  setZeroOnTime(float v) {        setFloat(zeroOnTime, v, null); }
  
  public float getHundredOnTime() { return getFloat(hundredOnTime); }
  public void  setHundredOnTime(float v) {        setFloat(hundredOnTime, v, null); }


  /**
   * Three u16 fields at two octets each give 3 * 2 = 6.
   */
  public static int getSize() { return 6; }

  
 
  
  
}
