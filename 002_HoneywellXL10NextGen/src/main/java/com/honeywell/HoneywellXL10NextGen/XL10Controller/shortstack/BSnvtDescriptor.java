/*
 * Describes one network-variable descriptor as a LonWorks structure: eight one-bit flags packed
 * into a single unsigned byte, then an 8-bit SNVT index. Each flag is a BLonInteger slot whose
 * facets fix its bit position, and the index is a BLonFloat slot with u8 facets. The getters and
 * setters are thin typed wrappers over the inherited get and set, and the read hooks are empty.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSnvtDescriptor
  extends BLonData
{

    /**
     * Like every flag here, nvConfigClass is a one-bit field, so only 0 or 1 fits in its position
     * when the byte is packed.
     */
    public BLonInteger getNvConfigClass()
    {
        return (BLonInteger) get(nvConfigClass);
    }

    public void setNvConfigClass(BLonInteger v)
    {
        set(nvConfigClass, v, null);
    }

    public BLonInteger getNvAuthConfig()
    {
        return (BLonInteger) get(nvAuthConfig);
    }

    public void setNvAuthConfig(BLonInteger v)
    {
        set(nvAuthConfig, v, null);
    }

    public BLonInteger getNvPriorityConfig()
    {
        return (BLonInteger) get(nvPriorityConfig);
    }

    public void setNvPriorityConfig(BLonInteger v)
    {
        set(nvPriorityConfig, v, null);
    }

    public BLonInteger getNvServiceTypeConfig()
    {
        return (BLonInteger) get(nvServiceTypeConfig);
    }

    public void setNvServiceTypeConfig(BLonInteger v)
    {
        set(nvServiceTypeConfig, v, null);
    }

    public BLonInteger getNvOffline()
    {
        return (BLonInteger) get(nvOffline);
    }

    public void setNvOffline(BLonInteger v)
    {
        set(nvOffline, v, null);
    }

    public BLonInteger getNvPolled()
    {
        return (BLonInteger) get(nvPolled);
    }

    public void setNvPolled(BLonInteger v)
    {
        set(nvPolled, v, null);
    }

    public BLonInteger getNvSync()
    {
        return (BLonInteger) get(nvSync);
    }

    public void setNvSync(BLonInteger v)
    {
        set(nvSync, v, null);
    }

    /**
     * extRec sits at position 7, the last bit of the flag byte.
     */
    public BLonInteger getExtRec()
    {
        return (BLonInteger) get(extRec);
    }

    public void setExtRec(BLonInteger v)
    {
        set(extRec, v, null);
    }

    /**
     * The index is returned as a BLonFloat although its element type is u8, so its encoded value
     * spans 0 to 255.
     */
    public BLonFloat getSnvtIndex()
    {
        return (BLonFloat) get(snvtIndex);
    }

    public void setSnvtIndex(BLonFloat v)
    {
        set(snvtIndex, v, null);
    }

    /**
     * Returns the TYPE registered with Sys when the class loads.
     */
    public Type getType()
    {
        return TYPE;
    }

    public void readSubscribed()
    {
    }

    public void readUnsubscribed()
    {
    }

  // One-bit flags packed into a byte, followed by the SNVT index.
  public static final Property nvConfigClass = newProperty(0, BLonInteger.DEFAULT,
    LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 0, 1, null));
  /**
   * Positions climb by one from nvConfigClass at 0, so the eight one-bit flags exactly fill
   * positions 0 through 7 with no gaps.
   */
  public static final Property nvAuthConfig = newProperty(0, BLonInteger.DEFAULT,
    LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 1, 1, null));
  public static final Property nvPriorityConfig = newProperty(0, BLonInteger.DEFAULT,
    LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 2, 1, null));
  public static final Property nvServiceTypeConfig = newProperty(0, BLonInteger.DEFAULT,
    LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 3, 1, null));
  public static final Property nvOffline = newProperty(0, BLonInteger.DEFAULT,
    LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 4, 1, null));
  public static final Property nvPolled = newProperty(0, BLonInteger.DEFAULT,
    LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 5, 1, null));
  public static final Property nvSync = newProperty(0, BLonInteger.DEFAULT,
    LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 6, 1, null));
  public static final Property extRec = newProperty(0, BLonInteger.DEFAULT,
    LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 7, 1, null));
  /**
   * No bit position or width is given here, so this is a whole u8 element rather than part of the
   * flag byte.
   */
  public static final Property snvtIndex = newProperty(0, BLonFloat.DEFAULT,
    LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  public static final Type TYPE = Sys.loadType(BSnvtDescriptor.class);

}
