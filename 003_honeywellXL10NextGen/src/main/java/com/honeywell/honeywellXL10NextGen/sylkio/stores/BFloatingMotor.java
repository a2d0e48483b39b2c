/*
 * Holds one floating-motor record as a Baja BVector with ten float-valued properties, each
 * carrying element-type facets built by CustomeFacetsUtil. Each getter and setter reads or writes
 * its property as a float through getFloat and setFloat, whatever the element type, and setters
 * pass a null context. The first six properties use the ub element type with three extra numeric
 * arguments, and the last four are plain u16 or u8. The static getSize returns a fixed 8, which
 * BFloatingMotorTable uses both to count rows from an octet count and to report its own size.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFloatingMotor is a bog authorable class for a "Floating Motor" object entry.
 */
public class BFloatingMotor
  extends BVector
{                                   

  // Methods
  public float getCloseOutput() { return getFloat(closeOutput); }
  /**
   * Values are kept as floats, so a whole number written here reads back as the same float, and
   * the setter itself does no range check against the element type.
   */
  public void setCloseOutput(float v) { setFloat(closeOutput, v, null); }
  
  public float getOpenOutput() { return getFloat(openOutput); }
  public void setOpenOutput(float v) { setFloat(openOutput, v, null); }

  public float getAutoSynType() { return getFloat(autoSynType); }
  public void setAutoSynType(float v) { setFloat(autoSynType, v, null); }  

  public float getPowerUpSync() { return getFloat(powerUpSync); }
  public void setPowerUpSync(float v) { setFloat(powerUpSync, v, null); }

  public float getUnused() { return getFloat(unused); }
  public void setUnused(float v) { setFloat(unused, v, null); }

  public float getMotorAction() { return getFloat(motorAction); }
  public void setMotorAction(float v) { setFloat(motorAction, v, null); }

  public float getActTravelTime() { return getFloat(actTravelTime); }
  public void setActTravelTime(float v) { setFloat(actTravelTime, v, null); }

  public float getAutoSyncInterval() { return getFloat(autoSyncInterval); }
  public void setAutoSyncInterval(float v) { setFloat(autoSyncInterval, v, null); }
  
  public float getPowerUpDelay() { return getFloat(powerUpDelay); }
  public void setPowerUpDelay(float v) { setFloat(powerUpDelay, v, null); }

  public float getDriveResolution() { return getFloat(driveResolution); }
  public void setDriveResolution(float v) { setFloat(driveResolution, v, null); }

  //  Properties
  public static final Property closeOutput = newProperty(0,  0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 0, 3, null));
  /**
   * The ub facets differ only in the three numeric arguments passed to makeFacets, so editing one
   * of them changes only that field's facets.
   */
  public static final Property openOutput = newProperty(0,  0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 4, 4, null));
  public static final Property autoSynType = newProperty(0,  0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 0, 2, null));
  public static final Property powerUpSync = newProperty(0,  0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 2, 2, null));
  public static final Property unused = newProperty(0,  0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 4, 6, null));
  public static final Property motorAction = newProperty(0,  0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 7, 1, null));
  /**
   * From here on the facets carry only the element type, with no extra numeric arguments.
   */
  public static final Property actTravelTime = newProperty(0,  0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property autoSyncInterval = newProperty(0,  0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property powerUpDelay = newProperty(0,  0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property driveResolution = newProperty(0,  0, 
      CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
    
  //  Type
  public Type getType() { return TYPE; }
  /**
   * TYPE is loaded once when the class initializes, and getType returns it so the framework
   * identifies instances as this type.
   */
  public static final Type TYPE = Sys.loadType(BFloatingMotor.class);

  //  Sizes
  public static int getSize() {  return  8; }
  
  
  
}
