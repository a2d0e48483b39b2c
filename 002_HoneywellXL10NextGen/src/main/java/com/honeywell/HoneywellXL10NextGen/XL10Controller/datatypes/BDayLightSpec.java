/*
 * Defines a two-field LonWorks structure of month and day, each held as a BLonFloat and encoded as
 * an unsigned 8-bit element, with plain getters and setters. Its static initializer resolves the
 * class name, caches the class and registers the Niagara Type returned by getType.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDayLightSpec
  extends BLonData
{
  /**
   * Frozen properties with BLonFloat.DEFAULT values; the u8 facet sets the encoded width.
   */
  public static final Property month = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  public static final Property day = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  public static final Type TYPE;
  static Class typeClass;

  static
  {
    Class typeClass = BDayLightSpec.typeClass;
    if (typeClass == null)
    {
      // the class name is stored masked and unmasked character by character
      char[] chars = "".toCharArray();
      // Each character is XORed with one of five keys chosen by its index modulo 5.
      int i = 0;
      do
      {
        int key;
        switch (i % 5)
        {
        case 0 : key = 87; break;
        case 1 : key = 122; break;
        case 2 : key = 70; break;
        case 3 : key = 115; break;
        default : key = 103;
        }
        chars[i] = (char)(chars[i] ^ key);
        i++;
      } while (i < chars.length);
      // Passing false makes loadClass return the component type of the named array class.
      typeClass = loadClass(new String(chars).intern(), false);
      BDayLightSpec.typeClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
  }

  public BLonFloat getMonth()
  {
    return (BLonFloat)get(month);
  }
  public void setMonth(BLonFloat v) { set(month, v, null); }


  public BLonFloat getDay()
  {
    return (BLonFloat)get(day);
  }
  public void setDay(BLonFloat v) { set(day, v, null); }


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

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, so the static initializer fails
   * with an Error instead of a checked exception.
   */
  static Class loadClass(String className, boolean keepArrayClass)
  {
    try
    {
      Class type = Class.forName(className);
      if (!keepArrayClass) {
        type = type.getComponentType();
      }
      return type;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
