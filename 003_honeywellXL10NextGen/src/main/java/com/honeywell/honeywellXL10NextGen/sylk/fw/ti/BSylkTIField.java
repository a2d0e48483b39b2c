/*
 * Pairs one simple value, starting as float 0.0, with facets that describe it, as a struct that
 * can sit as a property inside other components.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw.ti;

import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BSimple;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSylkTIField class (a structure)
 */
public class BSylkTIField extends BStruct
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  // Property value
  public static final Property value = newProperty(0, BFloat.make(0.0F), null);
  /**
   * The cast assumes the slot holds a simple; the setter accepts any simple type, not only floats.
   */
  public BSimple getValue() { return (BSimple)get(value); }
  public void setValue(BSimple v) { set(value, v, null); }

  // Property facets
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(BSylkTIField.facets, v, null); }
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BSylkTIField.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
