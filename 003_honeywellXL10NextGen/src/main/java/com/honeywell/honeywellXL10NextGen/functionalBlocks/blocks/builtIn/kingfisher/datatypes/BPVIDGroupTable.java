/*
 * Describes one row of a group table with two properties, destAddress and frequency, both of
 * element type ub with default 0. Their facets share a first number of 0, with second and third
 * numbers of 0 and 4 for destAddress and 4 and 4 for frequency. getSize is static and returns 1;
 * BPVIDGroupTableStore multiplies it by its row count. TYPE is resolved through decode and
 * loadClass while the class is being initialised.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPVIDGroupTable
  extends BVector
{
  public static final Property destAddress = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 0, 4, null));
  
  public static final Property frequency = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 4, 4, null));
  
  public float getDestAddress()
  {
    return getFloat(destAddress);
  }
  
  public void setDestAddress(float v)
  {
    setFloat(destAddress, v, null);
  }
  
  public float getFrequency()
  {
    return getFloat(frequency);
  }
  
  public void setFrequency(float v)
  {
    setFloat(frequency, v, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Static and fixed, so it gives the same value for every row no matter what the properties hold.
   */
  public static int getSize()
  {
    return 1;
  }
  
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = loadClass(decode("".toCharArray()), false)) : typeClass);
  
  static Class loadClass(String s, boolean initialize)
  {
    try
    {
      Class c = Class.forName(s);
      if (!initialize) {
        return c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  private static String decode(char[] chars)
  {
    // XOR each character with a rotating five-value key
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 65; break;
        case 1: key = 112; break;
        case 2: key = 27; break;
        case 3: key = 8; break;
        default: key = 40; break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
