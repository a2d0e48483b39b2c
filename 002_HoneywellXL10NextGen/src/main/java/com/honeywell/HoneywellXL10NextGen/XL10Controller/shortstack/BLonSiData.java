/*
 * Mirrors the ShortStackSiData C struct: a 16-bit crc followed by a 16-bit length, both BLonFloat
 * values with u16 facets and zero defaults. It has the same layout as the app-init structure, plus
 * one class-wide flag.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonSiData extends BLonData
/*
typedef struct  {
  UWORD crc;
  UWORD len;
} ShortStackSiData;
*/

{

  public BLonFloat getCrc() {return (BLonFloat)get(crc);}
  public void setCrc(BLonFloat v) {set(crc,v,null);}

  public BLonFloat getLength() {return (BLonFloat)get(length);}
  /**
   * The parameter is named len here, but it is stored in the length slot.
   */
  public void setLength(BLonFloat len) {set(length,len,null);}

  public static final Property crc = newProperty(0, BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property length = newProperty(0, BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));

 public static final javax.baja.sys.Type TYPE = Sys.loadType(BLonSiData.class);


  @Override
  public Type getType() { return TYPE; }

  public void readSubscribed() {}

  public void readUnsubscribed() {}

    /**
     * Being static, this flag is one value shared by every instance, and it starts false.
     */
    public static boolean enabled;


}
