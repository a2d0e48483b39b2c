/*
 * Models one packed configuration record as a vector of named properties, each with a getter and a
 * setter that passes a null context. Each Property carries facets from CustomeFacetsUtil naming
 * its element type and, for the packed ub and eb fields, three further numbers that place them
 * inside a group. The swap method works on a raw byte row rather than on the properties: it treats
 * offsets 2 to 14 and offset 17 as 16-bit entries and reverses their byte order in place, leaving
 * the packed groups and the final single byte untouched.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BToolConfig extends BVector {

  public float getTemperatureUnit() { return getFloat(temperatureUnit); }
  public void setTemperatureUnit(float v) { setFloat(temperatureUnit, v, null); }


  public float getClockFormat() { return getFloat(clockFormat); }
  public void setClockFormat(float v) { setFloat(clockFormat, v, null); }


  public float getCommandedOverride() { return getFloat(commandedOverride); }
  public void setCommandedOverride(float v) { setFloat(commandedOverride, v, null); }


  public BDynamicEnum getSystemMode() { return (BDynamicEnum)get(systemMode); }
  public void setSystemMode(BDynamicEnum v) { set(systemMode, v, null); }


  public float getReserved1() { return getFloat(reserved1); }
  public void setReserved1(float v) { setFloat(reserved1, v, null); }


  public BDynamicEnum getFanSelection() { return (BDynamicEnum)get(fanSelection); }
  public void setFanSelection(BDynamicEnum v) { set(fanSelection, v, null); }


  public float getPasswordEnabled() { return getFloat(passwordEnabled); }
  public void setPasswordEnabled(float v) { setFloat(passwordEnabled, v, null); }


  public float getReserved2() { return getFloat(reserved2); }
  public void setReserved2(float v) { setFloat(reserved2, v, null); }


  public float getFanSetpointPVID() { return getFloat(fanSetpointPVID); }
  public void setFanSetpointPVID(float v) { setFloat(fanSetpointPVID, v, null); }


  public float getSysModeSetpointPVID() { return getFloat(sysModeSetpointPVID); }
  public void setSysModeSetpointPVID(float v) { setFloat(sysModeSetpointPVID, v, null); }


  public float getOccupancyStatusPVID() { return getFloat(occupancyStatusPVID); }
  public void setOccupancyStatusPVID(float v) { setFloat(occupancyStatusPVID, v, null); }


  public float getSystemStatusPVID() { return getFloat(systemStatusPVID); }
  public void setSystemStatusPVID(float v) { setFloat(systemStatusPVID, v, null); }


  public float getOccupancyOverridePVID() { return getFloat(occupancyOverridePVID); }
  public void setOccupancyOverridePVID(float v) { setFloat(occupancyOverridePVID, v, null); }


  public float getNciBypassTimePVID() { return getFloat(nciBypassTimePVID); }
  public void setNciBypassTimePVID(float v) { setFloat(nciBypassTimePVID, v, null); }


  public float getApplicationID() { return getFloat(applicationID); }
  public void setApplicationID(float v) { setFloat(applicationID, v, null); }


  public float getScheduleTimeStep() { return getFloat(scheduleTimeStep); }
  public void setScheduleTimeStep(float v) { setFloat(scheduleTimeStep, v, null); }


  public float getReserved3() { return getFloat(reserved3); }
  public void setReserved3(float v) { setFloat(reserved3, v, null); }


  public float getPassword() { return getFloat(password); }
  public void setPassword(float v) { setFloat(password, v, null); }


  public float getReserveByte() { return getFloat(reserveByte); }
  public void setReserveByte(float v) { setFloat(reserveByte, v, null); }

  /**
   * In the groups led by 0 and 1 the middle numbers run 0,1,2,3,7 and 0,2,3 with last numbers
   * 1,1,1,4,1 and 2,1,5, so each start plus width reaches the next start and the group ends at 8,
   * with no gap or overlap; any new field must keep that tiling.
   */
  public static final Property temperatureUnit = newProperty(0, 0x0,  CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0,0,1, null));
  public static final Property clockFormat = newProperty(0, 0x0,  CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0,1,1, null));
  public static final Property commandedOverride = newProperty(0, 0x0,  CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0,2,1, null));
  /**
   * Defaults to Sys_NONE wrapped in a dynamic enum; a width of 4 allows values up to 15, above the
   * largest system mode ordinal, 5.
   */
  public static final Property systemMode = newProperty(0, BDynamicEnum.make(BSysModeTypeEnum.Sys_NONE),  CustomeFacetsUtil.makeFacets(BCustomeElementType.eb, 0,3,4, null));
  public static final Property reserved1 = newProperty(0, 0x0,   CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0,7,1, null));
  /**
   * Fan_NONE default; starts at 0 with width 2, so passwordEnabled follows at 2 in the same group.
   */
  public static final Property fanSelection = newProperty(0, BDynamicEnum.make(BFanTypeEnum.Fan_NONE),   CustomeFacetsUtil.makeFacets(BCustomeElementType.eb, 1,0,2, null));
  public static final Property passwordEnabled = newProperty(0, 0x0,   CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1,2,1, null));
  public static final Property reserved2 = newProperty(0, 0x0,   CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,1,3,5, null));
  /**
   * The six PVID fields default to 0xFFFF, every bit set in a 16-bit entry, while the other
   * numeric fields default to zero; their order matches the 16-bit slots the swap loop reverses at
   * offsets 2 to 12.
   */
  public static final Property fanSetpointPVID = newProperty(0, (char)0xFFFF,   CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property sysModeSetpointPVID = newProperty(0, (char)0xFFFF,   CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property occupancyStatusPVID = newProperty(0, (char)0xFFFF,   CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property systemStatusPVID = newProperty(0, (char)0xFFFF,   CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property occupancyOverridePVID = newProperty(0, (char)0xFFFF,   CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property nciBypassTimePVID = newProperty(0, (char)0xFFFF,   CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  /**
   * Seventh 16-bit entry, at offset 14, the last slot covered by the swap loop.
   */
  public static final Property applicationID = newProperty(0, 0x0,   CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  /**
   * Leading number 16 puts this group right after the seven 16-bit entries, which end at offset
   * 15; widths 6 and 2 fill the group.
   */
  public static final Property scheduleTimeStep= newProperty(0, 0x0,   CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,16,0,6, null));
  public static final Property reserved3 = newProperty(0, 0x0,   CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,16,6,2, null));
  /**
   * The 16-bit entry at offset 17, swapped by the separate call after the loop.
   */
  public static final Property password = newProperty(0, 0x0,   CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  /**
   * A single byte after password, so it needs no byte-order change and the swap method leaves it
   * alone.
   */
  public static final Property reserveByte = newProperty(0, 0x0,   CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  /**
   * The counter runs 1 to 7, so with void_ptr 0 the loop touches offsets 2,4,6,8,10,12 and 14,
   * then the last call handles bytes 17 and 18; row_buffer therefore needs at least void_ptr+19
   * bytes. Packed bytes 0, 1 and 16 are never reordered.
   */
  public void changeEndinessAndUpdateTableLength(byte[] row_buffer ,int void_ptr,int table_len ){
    //reverse endiness of the 16-bit entries at table offsets 2 to 14
    for(int number_of_prop_changed = 1; number_of_prop_changed < 8; number_of_prop_changed++)
    {
      BUtilityClass.swapByteArray(row_buffer, void_ptr + 2*number_of_prop_changed, 2);
    }

    //reverse endiness of the 16-bit entry at table offset 17
    BUtilityClass.swapByteArray(row_buffer , void_ptr + 2*8 + 1, 2);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToolConfig.class);


}
