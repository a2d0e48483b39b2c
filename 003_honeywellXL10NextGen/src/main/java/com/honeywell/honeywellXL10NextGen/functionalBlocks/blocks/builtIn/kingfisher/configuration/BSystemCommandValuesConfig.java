package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSystemCommandValuesConfig 
 *
 */
public class BSystemCommandValuesConfig extends BComponent{



/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------+*/

////////////////////////////////////////////////////////////////
// Property "sysOff"
////////////////////////////////////////////////////////////////

/*
Property: sysOff 
*/
public static final Property sysOff = newProperty(0, 255, null);

/**
 * Get the sysOff property.
 * @see #sysOff
 */
public int getSysOff() { return getInt(sysOff); }

/**
 * Set the sysOff property.
 * @see #sysOff
 */
public void setSysOff(int v) { setInt(sysOff, v, null); }

////////////////////////////////////////////////////////////////
// Property "sysAuto"
////////////////////////////////////////////////////////////////

/*
Property: sysAuto 
*/
public static final Property sysAuto = newProperty(0, 0, null);

/**
 * Get the sysAuto property.
 * @see #sysAuto
 */
public int getSysAuto() { return getInt(sysAuto); }

/**
 * Set the sysAuto property.
 * @see #sysAuto
 */
public void setSysAuto(int v) { setInt(sysAuto, v, null); }

////////////////////////////////////////////////////////////////
// Property "sysHeat"
////////////////////////////////////////////////////////////////

/*
Property: sysHeat 
*/
public static final Property sysHeat = newProperty(0, 2, null);

/**
 * Get the sysHeat property.
 * @see #sysHeat
 */
public int getSysHeat() { return getInt(sysHeat); }

/**
 * Set the sysHeat property.
 * @see #sysHeat
 */
public void setSysHeat(int v) { setInt(sysHeat, v, null); }

////////////////////////////////////////////////////////////////
// Property "sysCool"
////////////////////////////////////////////////////////////////

/*
Property: sysCool 
*/
public static final Property sysCool = newProperty(0, 1, null);

/**
 * Get the sysCool property.
 * @see #sysCool
 */
public int getSysCool() { return getInt(sysCool); }

/**
 * Set the sysCool property.
 * @see #sysCool
 */
public void setSysCool(int v) { setInt(sysCool, v, null); }

////////////////////////////////////////////////////////////////
// Property "sysEmergency"
////////////////////////////////////////////////////////////////

/*
Property: sysEmergency 
*/
public static final Property sysEmergency = newProperty(0, 3, null);

/**
 * Get the sysEmergency property.
 * @see #sysEmergency
 */
public int getSysEmergency() { return getInt(sysEmergency); }

/**
 * Set the sysEmergency property.
 * @see #sysEmergency
 */
public void setSysEmergency(int v) { setInt(sysEmergency, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BSystemCommandValuesConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------+*/


}
