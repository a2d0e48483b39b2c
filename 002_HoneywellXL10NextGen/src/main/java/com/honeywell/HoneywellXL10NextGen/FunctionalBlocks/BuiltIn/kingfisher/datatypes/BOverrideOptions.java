/*
 * Describes one override-settings row as a LonWorks data item. Two index fields, labelIndex and
 * limitIndex, are unsigned bytes that default to 255, the largest u8 value. Between them sit an
 * enumerated overrideType backed by BOverrideValuesEnum and six fields of the ub element type.
 * Each middle field gets its facets from LonFacetsUtil.makeFacets, built from an element type plus
 * three further numbers. Every getter casts the stored value, to BLonEnum for overrideType and to
 * BLonFloat for the rest, so values should be set through the typed setters.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
* Datatype with Override Settings for Kingfisher controllers
*/
public class BOverrideOptions
	extends BLonData
{

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

 public static final Property labelIndex = newProperty(0, BLonFloat.make(255f), LonFacetsUtil.makeFacets(BLonElementType.u8, null));

 /**
  * Starts as Timed, ordinal 0; BOverrideValuesEnum defines only ordinals 0 (Timed) and 1
  * (Continuous). Its facet numbers are 1, 0, 2. The ub fields that follow carry 1, then 2 through
  * 7 in declaration order, then 1.
  */
 public static final Property overrideType = newProperty(0, BLonEnum.make(BOverrideValuesEnum.Timed), LonFacetsUtil.makeFacets(BLonElementType.eb, 1, 0, 2, null));

 /**
  * Held as a BLonFloat starting at BLonFloat.DEFAULT, like the five ub fields after it.
  */
 public static final Property override = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 2, 1, null));

 public static final Property timeRemaining = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 3, 1, null));

 public static final Property occupied = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 4, 1, null));

 public static final Property unoccupied = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 5, 1, null));

 public static final Property standby = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 6, 1, null));

 public static final Property colon = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 7, 1, null));

 /**
  * Uses the same u8 element type and default of 255 as labelIndex.
  */
 public static final Property limitIndex = newProperty(0, BLonFloat.make(255f), LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  public BLonFloat getLabelIndex() { return (BLonFloat)get(labelIndex); }
  public void setLabelIndex(BLonFloat v) { set(labelIndex, v, null); }
  public BLonFloat getOverride() { return (BLonFloat)get(override); }
  public void setOverride(BLonFloat v) { set(override, v, null); }
  public BLonFloat getLimitIndex() { return (BLonFloat)get(limitIndex); }
  public void setLimitIndex(BLonFloat v) { set(limitIndex, v, null); }
  public BLonFloat getTimeRemaining() { return (BLonFloat)get(timeRemaining); }
  public void setTimeRemaining(BLonFloat v) { set(timeRemaining, v, null); }
  public BLonFloat getOccupied() { return (BLonFloat)get(occupied); }
  public void setOccupied(BLonFloat v) { set(occupied, v, null); }
  public BLonFloat getUnoccupied() { return (BLonFloat)get(unoccupied); }
  public void setUnoccupied(BLonFloat v) { set(unoccupied, v, null); }
  public BLonFloat getStandby() { return (BLonFloat)get(standby); }
  public void setStandby(BLonFloat v) { set(standby, v, null); }
  public BLonFloat getColon() { return (BLonFloat)get(colon); }
  public void setColon(BLonFloat v) { set(colon, v, null); }
  /**
   * Returns BLonEnum rather than BLonFloat. A value of another type stored under overrideType
   * would make this cast throw ClassCastException.
   */
  public BLonEnum getOverrideType() { return (BLonEnum)get(overrideType); }
  public void setOverrideType(BLonEnum v) { set(overrideType, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; } 

  /**
   * Empty, so subscribing runs no code of its own.
   */
  public void readSubscribed()
  {
  }

  public void readUnsubscribed()
  {
  }
  public static final Type TYPE;
  static Class loadedClass;
  static {
    // Resolves the class once, caches it in loadedClass and registers it through Sys.loadType. A
    // missing class fails initialization with NoClassDefFoundError.
    TYPE = Sys.loadType(loadedClass == null ? (loadedClass = loadClass(decodeString("".toCharArray()), false)) : loadedClass);
  }
  /**
   * XORs each char in place with one of five keys chosen by index mod 5, then interns the result.
   */
  static String decodeString(char[] s) {
    for (int i = 0; i < s.length; i++) {
      switch (i % 5) {
        case 0: s[i] ^= '\032'; break;
        case 1: s[i] ^= 'R'; break;
        case 2: s[i] ^= '2'; break;
        case 3: s[i] ^= '7'; break;
        default: s[i] ^= '\013'; break;
      }
    }
    return new String(s).intern();
  }
  static Class loadClass(String className, boolean dot)
  {
    try
    {
      Class temp = Class.forName(className);
      if (!dot)
      {
        // With dot false, the component type of the found class is returned instead of the class.
        temp = temp.getComponentType();
      }
      return temp;
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
