package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Kingfisher file enums
 **/
public class BKFEnums extends BVector 
{

  public float getFanAuto () { return getFloat(fanAuto); }
  public void setFanAuto (float v) { setFloat(fanAuto, v, null); }
  /*+ 
   FAN_AUTO defines the number value for Fan Mode with Auto Setting.
   +*/ 
  public static final Property fanAuto = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getFanOff () { return getFloat(fanOff); }
  public void setFanOff (float v) { setFloat(fanOff, v, null); }
  /*+ 
   FAN_OFF defines the number value for Fan Mode with OFF Setting.
   +*/ 
  public static final Property fanOff = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getFanOn () { return getFloat(fanOn); }
  public void setFanOn (float v) { setFloat(fanOn, v, null); }
  /*+ 
   FAN_ON defines the number value for Fan Mode with ON Setting.
   +*/ 
  public static final Property fanOn = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getFan1 () { return getFloat(fan1); }
  public void setFan1 (float v) { setFloat(fan1, v, null); }
  /*+ 
   FAN_1 defines the number value for Fan Mode with 1 Speed.
   +*/ 
  public static final Property fan1 = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getFan2 () { return getFloat(fan2); }
  public void setFan2 (float v) { setFloat(fan2, v, null); }
  /*+ 
   FAN_2 defines the number value for Fan Mode with 2 Speed.
   +*/ 
  public static final Property fan2 = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getFan3 () { return getFloat(fan3); }
  public void setFan3 (float v) { setFloat(fan3, v, null); }
  /*+ 
   FAN_3 defines the number value for Fan Mode with 3 Speed.
   +*/ 
  public static final Property fan3 = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getOccOccupied () { return getFloat(occOccupied); }
  public void setOccOccupied (float v) { setFloat(occOccupied, v, null); }
  /*+ 
   OCCUPIED defines the number value for Occupancy - Occupied.
   +*/ 
  public static final Property occOccupied = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getOccUnoccupied () { return getFloat(occUnoccupied); }
  public void setOccUnoccupied (float v) { setFloat(occUnoccupied, v, null); }
  /*+ 
   UNOCCUPIED defines the number value for Occupancy - Unoccupied.
   +*/ 
  public static final Property occUnoccupied = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getOccBypass () { return getFloat(occBypass); }
  public void setOccBypass (float v) { setFloat(occBypass, v, null); }
  /*+ 
   BYPASS defines the number value for Occupancy - Bypass.
   +*/ 
  public static final Property occBypass = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getOccStandby () { return getFloat(occStandby); }
  public void setOccStandby (float v) { setFloat(occStandby, v, null); }
  /*+ 
   STANDBY defines the number value for Occupancy - Standby.
   +*/ 
  public static final Property occStandby = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getOccNull () { return getFloat(occNull); }
  public void setOccNull (float v) { setFloat(occNull, v, null); }
  /*+ 
   NULL defines the number value for Occupancy - Null.
   +*/ 
  public static final Property occNull = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getSysModeOff () { return getFloat(sysModeOff); }
  public void setSysModeOff (float v) { setFloat(sysModeOff, v, null); }
  /*+ 
   OFF defines the number value for SYSModes - Off
   +*/ 
  public static final Property sysModeOff = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getSysModeAuto () { return getFloat(sysModeAuto); }
  public void setSysModeAuto (float v) { setFloat(sysModeAuto, v, null); }
  /*+ 
   AUTO defines the number value for SYSModes - Auto.
   +*/ 
  public static final Property sysModeAuto = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getSysModeCool () { return getFloat(sysModeCool); }
  public void setSysModeCool (float v) { setFloat(sysModeCool, v, null); }
  /*+ 
   COOL defines the number value for SYSModes - Cool
   +*/ 
  public static final Property sysModeCool = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getSysModeHeat () { return getFloat(sysModeHeat); }
  public void setSysModeHeat (float v) { setFloat(sysModeHeat, v, null); }
  /*+ 
   HEAT defines the number value for SYSModes - Heat
   +*/ 
  public static final Property sysModeHeat = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getSysModeEmrHeat () { return getFloat(sysModeEmrHeat); }
  public void setSysModeEmrHeat (float v) { setFloat(sysModeEmrHeat, v, null); }
  /*+ 
   EMERGENCYHEAT defines the number value for SYSModes - EmrHeat
   +*/ 
  public static final Property sysModeEmrHeat = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getSysStatusOff () { return getFloat(sysStatusOff); }
  public void setSysStatusOff (float v) { setFloat(sysStatusOff, v, null); }
  /*+ 
   OFF defines the number value for SYSStatuses - Off
   +*/ 
  public static final Property sysStatusOff = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getSysStatusCool () { return getFloat(sysStatusCool); }
  public void setSysStatusCool (float v) { setFloat(sysStatusCool, v, null); }
  /*+ 
   COOL defines the number value for SYSStatuses - Cool
   +*/ 
  public static final Property sysStatusCool = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getSysStatusHeat () { return getFloat(sysStatusHeat); }
  public void setSysStatusHeat (float v) { setFloat(sysStatusHeat, v, null); }
  /*+ 
   HEAT defines the number value for SYSStatuses - Heat
   +*/ 
  public static final Property sysStatusHeat = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public float getSysStatusReheat () { return getFloat(sysStatusReheat); }
  public void setSysStatusReheat (float v) { setFloat(sysStatusReheat, v, null); }
  /*+ 
   REHEAT defines the number value for SYSStatuses - Reheat
   +*/ 
  public static final Property sysStatusReheat = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,
      null));
  
  public Type getType () { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKFEnums.class);
}
