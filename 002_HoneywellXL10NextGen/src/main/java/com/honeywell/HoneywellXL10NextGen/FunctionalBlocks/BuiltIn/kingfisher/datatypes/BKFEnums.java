/*
 * Holds twenty unsigned-byte values as one LonWorks data structure, grouped into fan, occupancy,
 * system-mode and system-status values, each stored as a BLonFloat property that defaults to 255.
 * Every value has a getter that casts the stored value back to BLonFloat and a setter that writes
 * it through the component property system. The static Property constants are created as the class
 * initializes, and TYPE is assigned only after all of them exist.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFEnums
    extends BLonData
{
    /**
     * The cast relies on the slot holding a BLonFloat, as its default does; every getter below
     * follows the same pattern.
     */
    public BLonFloat getFanAuto()                        { return (BLonFloat)get(fanAuto); }
    /**
     * Setters pass a null Context. The parameter shadows the static Property of the same name, so
     * the class-qualified BKFEnums.fanAuto is needed to pick the slot rather than the argument.
     */
    public void      setFanAuto(BLonFloat fanAuto)       { set(BKFEnums.fanAuto, fanAuto, null); }

    public BLonFloat getFanOff()                        { return (BLonFloat)get(fanOff); }
    public void      setFanOff(BLonFloat fanOff)       { set(BKFEnums.fanOff, fanOff, null); }
    
    public BLonFloat getFanOn()                        { return (BLonFloat)get(fanOn); }
    public void      setFanOn(BLonFloat fanOn)       { set(BKFEnums.fanOn, fanOn, null); }
    
    public BLonFloat getFan1()                        { return (BLonFloat)get(fan1); }
    public void      setFan1(BLonFloat fan1)       { set(BKFEnums.fan1, fan1, null); }
    
    public BLonFloat getFan2()                        { return (BLonFloat)get(fan2); }
    public void      setFan2(BLonFloat fan2)       { set(BKFEnums.fan2, fan2, null); }
    
    public BLonFloat getFan3()                        { return (BLonFloat)get(fan3); }
    public void      setFan3(BLonFloat fan3)       { set(BKFEnums.fan3, fan3, null); }
    
    /**
     * Occupancy values start here and use the same get/set pattern, each bound to its own static
     * Property.
     */
    public BLonFloat getOccOccupied()                        { return (BLonFloat)get(occOccupied); }
    public void      setOccOccupied(BLonFloat occOccupied)       { set(BKFEnums.occOccupied, occOccupied, null); }

    public BLonFloat getOccUnoccupied()                        { return (BLonFloat)get(occUnoccupied); }
    public void      setOccUnoccupied(BLonFloat occUnoccupied)       { set(BKFEnums.occUnoccupied, occUnoccupied, null); }
    
    public BLonFloat getOccBypass()                        { return (BLonFloat)get(occBypass); }
    public void      setOccBypass(BLonFloat occBypass)       { set(BKFEnums.occBypass, occBypass, null); }
    
    public BLonFloat getOccStandby()                        { return (BLonFloat)get(occStandby); }
    public void      setOccStandby(BLonFloat occStandby)       { set(BKFEnums.occStandby, occStandby, null); }
    
    public BLonFloat getOccNull()                        { return (BLonFloat)get(occNull); }
    public void      setOccNull(BLonFloat occNull)       { set(BKFEnums.occNull, occNull,null); }
    
    /**
     * System-mode accessors, like all the others here, move the stored BLonFloat as given and do
     * no range check of their own.
     */
    public BLonFloat getSysModeOff()                        { return (BLonFloat)get(sysModeOff); }
    public void      setSysModeOff(BLonFloat sysModeOff)       { set(BKFEnums.sysModeOff, sysModeOff, null); }
    
    public BLonFloat getSysModeAuto()                        { return (BLonFloat)get(sysModeAuto); }
    public void      setSysModeAuto(BLonFloat sysModeAuto)       { set(BKFEnums.sysModeAuto, sysModeAuto, null); }
    
    public BLonFloat getSysModeCool()                        { return (BLonFloat)get(sysModeCool); }
    public void      setSysModeCool(BLonFloat sysModeCool)       { set(BKFEnums.sysModeCool, sysModeCool, null); }
    
    public BLonFloat getSysModeHeat()                        { return (BLonFloat)get(sysModeHeat); }
    public void      setSysModeHeat(BLonFloat sysModeHeat)       { set(BKFEnums.sysModeHeat, sysModeHeat, null); }
    
    public BLonFloat getSysModeEmrHeat()                        { return (BLonFloat)get(sysModeEmrHeat); }
    public void      setSysModeEmrHeat(BLonFloat sysModeEmrHeat)       { set(BKFEnums.sysModeEmrHeat, sysModeEmrHeat, null); }
    
    public BLonFloat getSysStatusOff()                        { return (BLonFloat)get(sysStatusOff); }
    public void      setSysStatusOff(BLonFloat sysStatusOff)       { set(BKFEnums.sysStatusOff, sysStatusOff, null); }
    
    public BLonFloat getSysStatusCool()                        { return (BLonFloat)get(sysStatusCool); }
    public void      setSysStatusCool(BLonFloat sysStatusCool)       { set(BKFEnums.sysStatusCool, sysStatusCool, null); }
    
    public BLonFloat getSysStatusHeat()                        { return (BLonFloat)get(sysStatusHeat); }
    public void      setSysStatusHeat(BLonFloat sysStatusHeat)       { set(BKFEnums.sysStatusHeat, sysStatusHeat, null); }
    
    public BLonFloat getSysStatusReheat()                        { return (BLonFloat)get(sysStatusReheat); }
    public void      setSysStatusReheat(BLonFloat sysStatusReheat)       { set(BKFEnums.sysStatusReheat, sysStatusReheat, null); }
    
    
    /**
     * Returns the single TYPE created in the static block, so every instance reports the same
     * type.
     */
    @Override
    public Type getType() { return TYPE; }

    /**
     * Both subscription callbacks are left empty, so subscribing or unsubscribing does no extra
     * work for this structure.
     */
    public void readSubscribed() {}
    public void readUnsubscribed() {}

    /**
     * Each Property has flags 0, a default of 255 held as a float, and u8 element-type facets
     * marking the value as one unsigned byte (0 to 255), so the default is the top of that range.
     */
    public static final Property fanAuto = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property fanOff = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property fanOn = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property fan1 = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property fan2 = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property fan3 = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property occOccupied = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property occUnoccupied = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property occBypass = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property occStandby = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property occNull = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    /**
     * Mode and status slots are declared exactly like the fan and occupancy slots, with the same
     * flags, default and facets.
     */
    public static final Property sysModeOff = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property sysModeAuto = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property sysModeCool = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property sysModeHeat = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property sysModeEmrHeat = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property sysStatusOff = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property sysStatusCool = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property sysStatusHeat = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));
    public static final Property sysStatusReheat = newProperty(0, BLonFloat.make(255f),LonFacetsUtil.makeFacets(BLonElementType.u8, null));



    /**
     * Assigned in the static block below, which runs after all the Property initializers above
     * because static initializers run in textual order.
     */
    public static final Type TYPE;

    static {
         TYPE = Sys.loadType(BKFEnums.class);
    }
    
}
