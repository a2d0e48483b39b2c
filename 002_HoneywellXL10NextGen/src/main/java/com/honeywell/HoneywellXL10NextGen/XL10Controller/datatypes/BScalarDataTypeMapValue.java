/*
 * Component holding a single int property, usage, which defaults to 0 and is read and written
 * through getInt and setInt.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BScalarDataTypeMapValue extends BComponent {

// usage  -  Property 
public static final Property usage = newProperty(0, 0, null);

 //////////////////////////////////////////////////////////////////////////
 // BScalarDataTypeMapValue access
 //////////////////////////////////////////////////////////////////////////

public int getUsage() { return getInt(usage); }

/**
 * Writes usage with a null context.
 */
public void setUsage(int v) { setInt(usage, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

 @Override
public Type getType() { return TYPE; }
 public static final Type TYPE = Sys.loadType(BScalarDataTypeMapValue.class);

}
