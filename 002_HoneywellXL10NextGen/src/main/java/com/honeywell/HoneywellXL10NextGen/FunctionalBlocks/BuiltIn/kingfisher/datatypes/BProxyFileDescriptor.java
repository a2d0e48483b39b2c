package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProxyFileDescriptor extends BLonData
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "destAddr"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code destAddr} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#getDestAddr
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#setDestAddr
   */
  public static final Property destAddr = newProperty(0, BLonFloat.DEFAULT,
      LonFacetsUtil.makeFacets( BLonElementType.ub, 0, 0, 4, null ) );

  /**
   * Get the {@code destAddr} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#destAddr
   */
  public BLonFloat getDestAddr() { return (BLonFloat)get( destAddr ); }
  
  /**
   * Set the {@code destAddr} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#destAddr
   */
  public void setDestAddr( BLonFloat v ) { set( destAddr, v, null ); }

////////////////////////////////////////////////////////////////
// Property "pollInterval"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pollInterval} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#getPollInterval
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#setPollInterval
   */
  public static final Property pollInterval = newProperty(0, BLonFloat.DEFAULT,
      LonFacetsUtil.makeFacets( BLonElementType.ub, 0, 4, 4, null ) );
  /**
   * Get the {@code pollInterval} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#pollInterval
   */
  public BLonFloat getPollInterval() { return (BLonFloat)get( pollInterval ); }
  
  /**
   * Set the {@code pollInterval} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#pollInterval
   */
  public void setPollInterval( BLonFloat v ) { set( pollInterval, v, null ); }

////////////////////////////////////////////////////////////////
// Property "fileID"
////////////////////////////////////////////////////////////////

  public BLonFloat getFileID() { return (BLonFloat)get( fileID ); }
  public void setFileID( BLonFloat v ) { set( fileID, v, null ); }
  
  /**
   * Slot for the {@code fileID} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#getFileID
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#setFileID
   */
  public static final Property fileID = newProperty(0, BLonFloat.DEFAULT,
      LonFacetsUtil.makeFacets( BLonElementType.ub, 1, 0, 7, null ) );

////////////////////////////////////////////////////////////////
// Property "readOnly"
////////////////////////////////////////////////////////////////

  public BLonFloat getReadOnly() { return (BLonFloat)get( readOnly ); }
  public void setReadOnly( BLonFloat v ) { set( readOnly, v, null ); }
  
  /**
   * Slot for the {@code readOnly} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#getReadOnly
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#setReadOnly
   */
  public static final Property readOnly = newProperty(0, BLonFloat.DEFAULT,
      LonFacetsUtil.makeFacets( BLonElementType.ub, 1, 7, 1, null ) );

////////////////////////////////////////////////////////////////
// Property "fileCloseTimeout"
////////////////////////////////////////////////////////////////

  public BLonFloat getFileCloseTimeout() { return (BLonFloat)get( fileCloseTimeout ); }
  public void setFileCloseTimeout( BLonFloat v ) { set( fileCloseTimeout, v, null ); }
  
  /**
   * Slot for the {@code fileCloseTimeout} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#getFileCloseTimeout
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor#setFileCloseTimeout
   */
  public static final Property fileCloseTimeout = newProperty(0, BLonFloat.make(10),
      LonFacetsUtil.makeFacets( BLonElementType.u8, null ) );

//////////////////////////////////////////////////////////////// 	
// Type
//////////////////////////////////////////////////////////////// 	
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyFileDescriptor.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void readSubscribed() {}

  public void readUnsubscribed() {}
  
}
