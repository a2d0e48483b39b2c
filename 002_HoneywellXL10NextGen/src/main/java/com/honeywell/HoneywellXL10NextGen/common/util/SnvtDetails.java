package com.honeywell.HoneywellXL10NextGen.common.util;

import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;

/** Details of the fields of the standard network variable types. */
public class SnvtDetails
{
  /**
   * The unit in which the network carries the named field of the standard type, or null when
   * the type has no such field or the field carries no unit.
   */
  public String getNetworkTypeInfo(int snvtType, String fieldName)
  {
    Slot slot = SnvtUtil.getLonData(snvtType).getSlot(fieldName);
    if (slot == null)
      return null;
    BFacets facets = slot.getFacets();
    BObject units = (facets == null) ? null : facets.get(BFacets.UNITS);
    return (units == null) ? null : units.toString();
  }
}
