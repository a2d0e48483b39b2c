package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSensorCalibration extends BLonData
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "tempCalibration"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code tempCalibration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#getTempCalibration
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#setTempCalibration
   */
  public static final Property tempCalibration = newProperty(0, BLonFloat.DEFAULT,
      LonFacetsUtil.makeFacets( BLonElementType.f32, null ) );

  /**
   * Get the {@code tempCalibration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#tempCalibration
   */
  public BLonFloat getTempCalibration() { return (BLonFloat)get( tempCalibration ); }
  
  /**
   * Set the {@code tempCalibration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#tempCalibration
   */
  public void setTempCalibration( BLonFloat v ) { set( tempCalibration, v, null ); }

////////////////////////////////////////////////////////////////
// Property "humidityCalibration"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code humidityCalibration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#getHumidityCalibration
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#setHumidityCalibration
   */
  public static final Property humidityCalibration = newProperty(0, BLonFloat.DEFAULT,
      LonFacetsUtil.makeFacets( BLonElementType.f32, null ) );

  /**
   * Get the {@code humidityCalibration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#humidityCalibration
   */
  public BLonFloat getHumidityCalibration() { return (BLonFloat)get( humidityCalibration ); }
  
  /**
   * Set the {@code humidityCalibration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#humidityCalibration
   */
  public void setHumidityCalibration( BLonFloat v ) { set( humidityCalibration, v, null ); }

////////////////////////////////////////////////////////////////
// Property "co2Calibration"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code co2Calibration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#getCo2Calibration
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#setCo2Calibration
   */
  public static final Property co2Calibration = newProperty(0, BLonFloat.DEFAULT,
      LonFacetsUtil.makeFacets( BLonElementType.f32, null ) );
  /**
   * Get the {@code co2Calibration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#co2Calibration
   */
  public BLonFloat getCo2Calibration() { return (BLonFloat)get( co2Calibration ); }
  
  /**
   * Set the {@code co2Calibration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BSensorCalibration#co2Calibration
   */
  public void setCo2Calibration( BLonFloat v ) { set( co2Calibration, v, null ); }

//////////////////////////////////////////////////////////////// 	
// Type
//////////////////////////////////////////////////////////////// 	
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSensorCalibration.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  /**
  Swaps the byte order of the three 4-byte calibration values starting at index.
  **/
  
  public void changeEndinessAndUpdateTableLength(byte[] xdata,int index,int tableLength) {
      for(int count=0;count<3;count++)
      {
         BUtilityClass.swapByteArray(xdata,index+(4*count),4);
      }
  }

  public void readSubscribed() {}

  public void readUnsubscribed() {}

}
