/*
 * Defines a LonWorks data value with a single 32-bit float property, used by BWMSetPointsStore as
 * one row of its set-point table.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWMSetPoints extends BLonData
{
  /*+-------------------------------------------------------------------------+*
   * BWMSetPoints
   *+-------------------------------------------------------------------------+*/

  public static final Property value = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.f32, null));

  /**
   * The cast holds because the property's default is a BLonFloat and the setter only accepts that
   * type.
   */
  public BLonFloat getValue()                    { return (BLonFloat)get(value); }
  public void setValue(BLonFloat v)         { set(value, v, null); }

  /*-------------------------------------------------------------------------+
  -- BWMSetPoints::getType
  --+-------------------------------------------------------------------------+*/
  public Type getType() { return TYPE; }

  /**
   * getType returns this loaded TYPE, so every instance reports this class's type.
   */
  public static final Type TYPE = Sys.loadType(BWMSetPoints.class);

  /**
   * Left empty, so subscribing a reader starts no refresh or polling for this value.
   */
  @Override
  public void readSubscribed() {

  }

  /**
   * Left empty to match readSubscribed, so unsubscribing has nothing to undo.
   */
  @Override
  public void readUnsubscribed() {

  }

}
