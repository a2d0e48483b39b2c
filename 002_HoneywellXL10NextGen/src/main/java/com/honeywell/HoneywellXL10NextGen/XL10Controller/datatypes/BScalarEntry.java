package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BScalarEntry extends BComponent {

//scaling  -  Property 
public static final Property scaling = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.f32, null));

//basetype  -  Property 
public static final Property basetype = newProperty(0, BLonFloat.make(255), LonFacetsUtil.makeFacets(BLonElementType.u8, null));

//units  -  Property 
public static final Property units = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

 //////////////////////////////////////////////////////////////////////////
 // BScalarEntry access
 //////////////////////////////////////////////////////////////////////////

public BLonFloat getScaling() { return (BLonFloat)get(scaling); }

public void setScaling(BLonFloat v) { set(scaling, v, null); }


public BLonFloat getBasetype() { return (BLonFloat)get(basetype); }

public void setBasetype(BLonFloat v) { set(basetype, v, null); }


public BLonFloat getUnits() { return (BLonFloat)get(units); }

public void setUnits(BLonFloat v) { set(units, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

 @Override
public Type getType() { return TYPE; }
 public static final Type TYPE = Sys.loadType(BScalarEntry.class);

}
