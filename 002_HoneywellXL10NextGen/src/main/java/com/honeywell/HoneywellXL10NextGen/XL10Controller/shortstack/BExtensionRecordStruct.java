/*
 * Describes a LonWorks data structure whose six integer fields are bit fields packed into one
 * unsigned byte. Each field is a static Property whose facets give the element type, its bit
 * position and its width, and the typed getters and setters read and write those slots through the
 * inherited get and set.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BExtensionRecordStruct extends BLonData
{
    /**
     * Each getter casts the stored slot value to BLonInteger, and each setter passes a null
     * context to set.
     */
    public BLonInteger getUnused() {return (BLonInteger)get(unused);}
    public void setUnused(BLonInteger v) {set(unused,v,null);}

    public BLonInteger getNc() {return (BLonInteger)get(nc);}
    public void setNc(BLonInteger v) {set(nc,v,null);}

    public BLonInteger getSd() {return (BLonInteger)get(sd);}
    public void setSd(BLonInteger v) {set(sd,v,null);}

    public BLonInteger getNm() {return (BLonInteger)get(nm);}
    public void setNm(BLonInteger v) {set(nm,v,null);}

    public BLonInteger getRe() {return (BLonInteger)get(re);}
    public void setRe(BLonInteger v) {set(re,v,null);}

    public BLonInteger getMre() {return (BLonInteger)get(mre);}
    public void setMre(BLonInteger v) {set(mre,v,null);}

 // Bit fields: unused spans three bits, the other fields one bit each.
 public static final Property unused = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 0, 3, null));
 /**
  * The third facet argument is the starting bit. Unused takes positions 0 to 2, so nc begins at 3
  * and each later field moves up by one. That puts mre at 7 and fills all eight bits with no
  * overlap.
  */
 public static final Property nc = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 3, 1, null));
 public static final Property sd = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 4, 1, null));
 public static final Property nm = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 5, 1, null));
 public static final Property re = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 6, 1, null));
 public static final Property mre = newProperty(0, BLonInteger.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 7, 1, null));
 
 public static final javax.baja.sys.Type TYPE = Sys.loadType(BExtensionRecordStruct.class);

  @Override
  public Type getType() { return TYPE; }

  /**
   * Both read hooks have empty bodies, so subscribing or unsubscribing does nothing in this class.
   */
  public void readSubscribed() {}

  public void readUnsubscribed() {}
}
