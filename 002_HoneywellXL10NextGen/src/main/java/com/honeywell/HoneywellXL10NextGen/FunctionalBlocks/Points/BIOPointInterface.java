package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points;

import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Common operations of an IO point.
 */
public interface BIOPointInterface
  extends BInterface
{
  /**
   * get the point type assigned to this object
   * @return BXL10NextGenPointType
   */
 public BXL10NextGenPointType getInternalTypeOfObject() ;
  
  /**
   * set the point type assigned to this object
   */
 public void setInternalTypeOfObject(BXL10NextGenPointType xl10PointType);

  /**
   * Get the current facets for the slot or object
   * @param slot true if a slot is required, false if point object facets are required
   * @return Bfacets
   */
 public BFacets getFacets(boolean slot);

  /**
   * set the facets for the slot or object
   * @param slot true if slot, false if it's the point object
   */
 public boolean setFacets(boolean slot, BFacets facets);

  /**
   * Get the unit of measure string
   * @param slot Is it the slots unit or object unit that is required?   
   * @return unit string
   */
 public String getUnitString(boolean slot);

  /**
   * get the handle of the hidden object
   * @return ords to the object
   */
 public BOrd[] getHandleOfHiddenObject();

  public boolean updateHiddenObjectHandle(BOrd[] targetOrds, BOrd[] gatewayOrds);
  
  /**
   * Mark slot point as invalid
   */
 public boolean makePointInvalid();
  public boolean makePointInvalid(String newName);
  
  /**
   * Is the point marked invalid
   */
 public boolean isPointInvalid();
 public void setValidIcon();
  
 public void setInternalUnitName(String unitName);
  
  public void setPointValue(String pointValue);
  public String getPointValue();
  
  public void setPointIcon(BIcon fileToSet);

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIOPointInterface.class);
  
}
