/*
 * Describes a wall-module configuration as a LonWorks structure: two 8-bit enums for the module
 * type and override type, then nine 16-bit fields for bypass time and the input and output points.
 * Constructing it with a macro runs applyModel, which picks one default value from the macro's
 * controller model and writes it into all nine 16-bit fields. The enums keep their defaults. The
 * choice also reads the static skipCheck field of BNvConfigurationDescriptorStore, so the result
 * depends on that shared state at construction time.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BNvConfigurationDescriptorStore;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWallModuleConfiguration
 */
public class BWallModuleConfiguration extends BLonData
{

  public static final Property WMType = newProperty(0, BLonEnum.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.e8, null));

  
  public BLonEnum getWMType() { return (BLonEnum)get(WMType); }

  
  public void setWMType(BLonEnum v) { set(WMType, v, null); }

  public static final Property WMOverrideType = newProperty(0, BLonEnum.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.e8, null));

  
  public BLonEnum getWMOverrideType() { return (BLonEnum)get(WMOverrideType); }

  
  public void setWMOverrideType(BLonEnum v) { set(WMOverrideType, v, null); }

  public static final Property bypassTime = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getBypassTime() { return (BLonFloat)get(bypassTime); }

  
  public void setBypassTime(BLonFloat v) { set(bypassTime, v, null); }

  public static final Property spaceTempIn = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getSpaceTempIn() { return (BLonFloat)get(spaceTempIn); }

  
  public void setSpaceTempIn(BLonFloat v) { set(spaceTempIn, v, null); }

  public static final Property setpointIn = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getSetpointIn() { return (BLonFloat)get(setpointIn); }

  
  public void setSetpointIn(BLonFloat v) { set(setpointIn, v, null); }

  public static final Property overrideButton = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getOverrideButton() { return (BLonFloat)get(overrideButton); }

  
  public void setOverrideButton(BLonFloat v) { set(overrideButton, v, null); }

  public static final Property effectiveOverrideIn = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getEffectiveOverrideIn() { return (BLonFloat)get(effectiveOverrideIn); }

  
  public void setEffectiveOverrideIn(BLonFloat v) { set(effectiveOverrideIn, v, null); }

  public static final Property spaceTempOut = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getSpaceTempOut() { return (BLonFloat)get(spaceTempOut); }

  
  public void setSpaceTempOut(BLonFloat v) { set(spaceTempOut, v, null); }

  public static final Property setpointOut = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getSetpointOut() { return (BLonFloat)get(setpointOut); }

  
  public void setSetpointOut(BLonFloat v) { set(setpointOut, v, null); }

  public static final Property override = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getOverride() { return (BLonFloat)get(override); }

  
  public void setOverride(BLonFloat v) { set(override, v, null); }

  public static final Property LED = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

  
  public BLonFloat getLED() { return (BLonFloat)get(LED); }

  
  public void setLED(BLonFloat v) { set(LED, v, null); }

  public static final Type TYPE = Sys.loadType(BWallModuleConfiguration.class);


  public Type getType() { return TYPE; }

  
  /**
   * Holds the controller model names compared in applyModel. Indices 0, 4 and 5 make up the first
   * group and indices 1, 2 and 3 make up the second.
   */
  private static final String[] strings = { 
    /* 0 */ "".intern(),
    /* 1 */ "".intern(),
    /* 2 */ "".intern(),
    /* 3 */ "".intern(),
    /* 4 */ "".intern(),
    /* 5 */ "".intern(),
  };
  
  /**
   * Chooses 0 or 0xffff as the fill value. A model in the first group with skipCheck equal to 0
   * gives 0. If skipCheck is nonzero, the same model falls through to the second test. A model in
   * the second group, or one accepted by BUtilityClass.isMicroModel, gives 0xffff. A model
   * matching neither test keeps 0.
   */
  protected void applyModel(BIMacro macro)
  {
      // A char is unsigned 16-bit, so 0xffff fits without a cast and reaches make as 65535 when
      // widened.
      char defaultVal = 0;
      // A null model string would throw NullPointerException at the first equals call.
      String model = macro.getControllerModel();
      if (((model.equals(strings[5]) || model.equals(strings[0]) || model.equals(strings[4]))) &&
              (BNvConfigurationDescriptorStore.skipCheck == 0))
          defaultVal = 0;
      else if (model.equals(strings[2]) || model.equals(strings[3]) || model.equals(strings[1]) ||
              BUtilityClass.isMicroModel(model))
          defaultVal = 0xffff;
      
    // With 0xffff, each u16 field is set to its maximum of 65535.
    setBypassTime(BLonFloat.make(defaultVal));
    setSpaceTempIn(BLonFloat.make(defaultVal));
    setSetpointIn(BLonFloat.make(defaultVal));
    setOverrideButton(BLonFloat.make(defaultVal));
    setEffectiveOverrideIn(BLonFloat.make(defaultVal));
    setSpaceTempOut(BLonFloat.make(defaultVal));
    setSetpointOut(BLonFloat.make(defaultVal));
    setOverride(BLonFloat.make(defaultVal));
    setLED(BLonFloat.make(defaultVal));
  }
  
  public void readSubscribed()
  {
  }
  
  public void readUnsubscribed()
  {
  }
  
  /**
   * applyModel is not run here, so every field keeps its declared default.
   */
  public BWallModuleConfiguration()
  {
  }

  /**
   * The macro must be non-null, because applyModel reads its controller model immediately.
   */
  public BWallModuleConfiguration(BIMacro bim)
  {
      applyModel(bim);
  }
}
