/*
 * Holds one LON field, aoMode, an 8-bit enumeration with the default BLonEnum value.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAnalogOutputMode extends BLonData
{
  public static final Property aoMode = newProperty(0, BLonEnum.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.e8,null));
  
  public BLonEnum getAoMode() { return (BLonEnum)get(aoMode); }
  public void setAoMode(BLonEnum v) { set(aoMode,v,null); }
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAnalogOutputMode.class);

  /**
   * Left empty, so subscribing performs no read.
   */
  public void readSubscribed()
  {
    
  }
  
  public void readUnsubscribed()
  {
    
  }
}
