/*
 * Component holding a scaling float and the int properties baseType and unitIndex, each defaulting
 * to -1, with no facets attached.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Each property defaults to -1, so a reader can tell a field that was never set from a real zero.
 */
public class BScalarDataTypeMapKey extends BComponent {

//scaling  -  Property 
public static final Property scaling = newProperty(0, -1.0f, null);

//baseType  -  Property 
public static final Property baseType = newProperty(0, -1, null);

// unitIndex  -  Property 
public static final Property unitIndex = newProperty(0, -1, null);


 //////////////////////////////////////////////////////////////////////////
 // BScalarDataTypeMapKey access
 //////////////////////////////////////////////////////////////////////////

public float getScaling() { return getFloat(scaling); }

public void setScaling(float v) { setFloat(scaling, v, null); }


public int getBaseType() { return getInt(baseType); }

/**
 * Writes baseType with a null context.
 */
public void setBaseType(int v) { setInt(baseType, v, null); }


public int getUnitIndex() { return getInt(unitIndex); }

/**
 * Writes unitIndex with a null context.
 */
public void setUnitIndex(int v) { setInt(unitIndex, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

@Override 
public Type getType() { return TYPE; }
 public static final Type TYPE = Sys.loadType(BScalarDataTypeMapKey.class);

}
