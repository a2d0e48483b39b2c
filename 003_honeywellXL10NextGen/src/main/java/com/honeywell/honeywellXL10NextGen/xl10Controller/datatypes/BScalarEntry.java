/*
 * Plain component carrying the same three fields as BScalarDataTypeConfiguration, scaling,
 * basetype and units, as float properties. Facets from CustomeFacetsUtil mark scaling as f32 and
 * the other two as u8. basetype defaults to 255 and the others to 0.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Values are plain floats rather than BLonFloat, read with getFloat and written with setFloat.
 */
public class BScalarEntry extends BComponent {

//scaling  -  Property 
public static final Property scaling = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

//basetype  -  Property 
public static final Property basetype = newProperty(0, 255f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

//units  -  Property 
public static final Property units = newProperty(0, 0f, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

 //////////////////////////////////////////////////////////////////////////
 // BScalarEntry access
 //////////////////////////////////////////////////////////////////////////

public float getScaling() { return getFloat(scaling); }

public void setScaling(float v) { setFloat(scaling, v, null); }


/**
 * basetype is stored as a float even though its facet marks it u8.
 */
public float getBasetype() { return getFloat(basetype); }

public void setBasetype(float v) { setFloat(basetype, v, null); }


public float getUnits() { return getFloat(units); }

public void setUnits(float v) { setFloat(units, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

 @Override
public Type getType() { return TYPE; }
 /**
  * Registered type, which getType returns.
  */
 public static final Type TYPE = Sys.loadType(BScalarEntry.class);

}
