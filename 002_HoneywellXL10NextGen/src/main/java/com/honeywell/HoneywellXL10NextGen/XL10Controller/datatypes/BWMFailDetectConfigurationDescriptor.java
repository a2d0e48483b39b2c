/*
 * Defines one fail-detect entry as a LonWorks structure made of a 16-bit local PVID and an 8-bit
 * alarm ID. Each value is held as a BLonFloat whose facets fix its wire width.
 * BWMFailDetectConfigurationStore creates one of these for each slot it adds when it starts.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWMFailDetectConfigurationDescriptor
 */
public class BWMFailDetectConfigurationDescriptor extends BLonData
{

  public static final Property localPVID = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getLocalPVID() { return (BLonFloat)get(localPVID); }

  
  public void setLocalPVID(BLonFloat v) { set(localPVID, v, null); }

  public static final Property alarmID = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  
  public BLonFloat getAlarmID() { return (BLonFloat)get(alarmID); }

  
  public void setAlarmID(BLonFloat v) { set(alarmID, v, null); }

  public static final Type TYPE = Sys.loadType(BWMFailDetectConfigurationDescriptor.class);


  public Type getType() { return TYPE; }

  
    /**
     * These subscription hooks are empty overrides, so subscribing or unsubscribing runs no code
     * in this class.
     */
    public void readSubscribed()
    {
    }
    
    public void readUnsubscribed()
    {
    }
    
}
