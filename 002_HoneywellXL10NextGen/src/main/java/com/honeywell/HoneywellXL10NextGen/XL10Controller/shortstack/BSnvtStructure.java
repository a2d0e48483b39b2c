/*
 * Describes the header of a network-variable structure as a LonWorks record: a 16-bit length
 * followed by three 8-bit counts. Those counts are the number of NVs, the structure version and
 * the mapped message tag count. Every field is held as a BLonFloat with an element-type facet, and
 * the read hooks are empty.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSnvtStructure
  extends BLonData
{
     
 public BLonFloat getLength() {return (BLonFloat)get(length);}
 public void setLength(BLonFloat v) {set(length,v,null);}

 public BLonFloat getNumNVs() {return (BLonFloat)get(numNVs);}
 public void setNumNVs(BLonFloat v) {set(numNVs,v,null);}

 public BLonFloat getVersion() {return (BLonFloat)get(version);}
 public void setVersion(BLonFloat v) {set(version,v,null);}

 public BLonFloat getMTagCount() {return (BLonFloat)get(mTagCount);}
 public void setMTagCount(BLonFloat tags) {set(mTagCount,tags,null);}

  /**
   * The trailing offsets follow from the sizes. Length takes bytes 0 and 1, so numNVs lands at 2,
   * version at 3 and mTagCount at 4, which makes the header five bytes long.
   */
  public static final Property length = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null)); // 0x00000000 length          2    NetVar Structure Length
  public static final Property numNVs = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null)); // 0x00000002 numNVs          1    Number of NetVars in Interface
  public static final Property version = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null)); // 0x00000003 version         1    NetVar Structure Version
  public static final Property mTagCount = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null)); // 0x00000004 mTagCount       1    Mapped Message Tags Count

 public static final Type TYPE = Sys.loadType(BSnvtStructure.class);

  @Override
  public Type getType() { return TYPE; }

  public void readSubscribed() {}

  public void readUnsubscribed() {}

}
