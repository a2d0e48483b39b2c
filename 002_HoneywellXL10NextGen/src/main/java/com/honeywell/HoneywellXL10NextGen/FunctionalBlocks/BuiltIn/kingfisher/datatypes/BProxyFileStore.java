package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonElementQualifiers;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

public class BProxyFileStore extends BLonData
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "checkSum"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code checkSum} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore#getCheckSum
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore#setCheckSum
   */
  public static final Property checkSum = newProperty(0, BLonFloat.make(65535),
      LonFacetsUtil.makeFacets( BLonElementType.u16, null ) );

  /**
   * Get the {@code checkSum} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore#checkSum
   */
  public BLonFloat getCheckSum() { return (BLonFloat)get( checkSum ); }
  
  /**
   * Set the {@code checkSum} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore#checkSum
   */
  public void setCheckSum( BLonFloat v ) { set( checkSum, v, null ); }
 
////////////////////////////////////////////////////////////////
//Property "length"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code length} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore#getLength
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore#setLength
   */
  public static final Property length = newProperty(0, BLonFloat.DEFAULT,
      LonFacetsUtil.makeFacets( BLonElementType.u16, null ) );
  
  /**
   * Get the {@code length} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore#length
   */
  public BLonFloat getLength() { return (BLonFloat)get( length ); }
  
  /**
   * Set the {@code length} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore#length
   */
  public void setLength( BLonFloat v ) { set( length, v, null ); }
  
//////////////////////////////////////////////////////////////// 	
// Type
//////////////////////////////////////////////////////////////// 	
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyFileStore.class);

  public void readSubscribed() {}

  public void readUnsubscribed() {}

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
  
  
  /**
   * Constructor with overrides
   */
  public BProxyFileStore(BLonPrimitive structType,
                         BLonElementQualifiers qualifiers,
                         BUnit defualtUnit )
  {
      super( structType, qualifiers, defualtUnit );
  }
  
  /**
   * No arg Constructor.
   */
  public BProxyFileStore() { super(); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
