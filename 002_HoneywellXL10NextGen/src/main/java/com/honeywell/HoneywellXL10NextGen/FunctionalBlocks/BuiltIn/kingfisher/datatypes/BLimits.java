/*
 * Describes one limits row as a LonWorks data item. It has three properties in a fixed order: a
 * high limit and a low limit as 32-bit floats, then a step size as an unsigned byte. Together they
 * take 9 bytes, the same row width BLimitsStore uses when it splits a table. Each getter casts the
 * stored value to BLonFloat, so these slots should only be written through the typed setters.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
* Datatype with Limits values.
*/
public class BLimits
    extends BLonData
{

  public static final Property highLimit = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.f32, null));

  public static final Property lowLimit = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.f32, null));
 
  /**
   * Held as a BLonFloat with BLonFloat.DEFAULT, although its facets declare an unsigned 8-bit
   * element.
   */
  public static final Property stepSize = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  /**
   * A value of another type stored under highLimit would make this cast throw ClassCastException.
   */
  public BLonFloat getHighLimit() { return (BLonFloat)get(highLimit); }
  public void setHighLimit(BLonFloat v) { set(highLimit, v, null); }

public BLonFloat getLowLimit() { return (BLonFloat)get(lowLimit); }
  public void setLowLimit(BLonFloat v) { set(lowLimit, v, null); }

public BLonFloat getStepSize() { return (BLonFloat)get(stepSize); }
  public void setStepSize(BLonFloat v) { set(stepSize, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; } 
  
  /**
   * Empty, so subscribing to this item runs no code of its own.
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
    // Resolves the class once, caches it in loadedClass and registers it with Sys.loadType. A
    // missing class surfaces as NoClassDefFoundError during class initialization.
    TYPE = Sys.loadType(loadedClass == null ? (loadedClass = loadClass(decodeString("".toCharArray()), false)) : loadedClass);
  }
  /**
   * XORs each char in place with one of five keys chosen by index mod 5, then returns the interned
   * string.
   */
  static String decodeString(char[] s) {
    for (int i = 0; i < s.length; i++) {
      switch (i % 5) {
        case 0: s[i] ^= '\023'; break;
        case 1: s[i] ^= 'C'; break;
        case 2: s[i] ^= ','; break;
        case 3: s[i] ^= '&'; break;
        default: s[i] ^= 'P'; break;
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
        // With dot false, the component type of the found class is returned rather than the class.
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
