/*
 * Describes one row of override settings as a Niagara vector with nine properties, each tagged
 * with facets from CustomeFacetsUtil that give its element type and, for most, three more numbers.
 * Typed getters and setters read and write these properties, and every numeric one goes through
 * getFloat and setFloat. The type object TYPE is built once during static initialisation: decode
 * turns a character array into a class name, loadClass resolves it, and Sys.loadType registers the
 * result. BOverrideOptionsStore creates these rows, and overrideType takes its default from
 * BOverrideValuesEnum.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The nine properties sit at this level, so each instance holds one full set of override fields.
 */
public class BOverrideOptions
  extends BVector
{
  /**
   * The default 255 is the largest unsigned 8-bit value, which fits the u8 element type.
   */
  public static final Property labelIndex = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  
  /**
   * The default wraps the Timed constant of BOverrideValuesEnum in a BDynamicEnum, so a new row
   * starts as timed; the setter must likewise be given a BDynamicEnum, because the getter casts to
   * that type.
   */
  public static final Property overrideType = newProperty(0, BDynamicEnum.make(BOverrideValuesEnum.Timed), CustomeFacetsUtil.makeFacets(BCustomeElementType.eb, 1, 0, 2, null));
  
  /**
   * This and the next five properties share the ub type and a first number of 1; their second
   * numbers run 2 through 7 after overrideType's 0 and 2, and each last number is 1.
   */
  public static final Property override = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 2, 1, null));
  
  public static final Property timeRemaining = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 3, 1, null));
  
  public static final Property occupied = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 4, 1, null));
  
  public static final Property unoccupied = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 5, 1, null));
  
  public static final Property standby = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 6, 1, null));
  
  public static final Property colon = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 1, 7, 1, null));
  
  /**
   * Same type and default as labelIndex.
   */
  public static final Property limitIndex = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  
  public float getLabelIndex()
  {
    return getFloat(labelIndex);
  }
  
  public void setLabelIndex(float v)
  {
    setFloat(labelIndex, v, null);
  }
  
  public BDynamicEnum getOverrideType()
  {
    return (BDynamicEnum)get(overrideType);
  }
  
  /**
   * The null third argument passes no context to the framework's set call, as every setter in
   * these files does.
   */
  public void setOverrideType(BDynamicEnum v)
  {
    set(overrideType, v, null);
  }
  
  public float getOverride()
  {
    return getFloat(override);
  }
  
  public void setOverride(float v)
  {
    setFloat(override, v, null);
  }
  
  public float getTimeRemaining()
  {
    return getFloat(timeRemaining);
  }
  
  public void setTimeRemaining(float v)
  {
    setFloat(timeRemaining, v, null);
  }
  
  public float getOccupied()
  {
    return getFloat(occupied);
  }
  
  public void setOccupied(float v)
  {
    setFloat(occupied, v, null);
  }
  
  public float getUnoccupied()
  {
    return getFloat(unoccupied);
  }
  
  public void setUnoccupied(float v)
  {
    setFloat(unoccupied, v, null);
  }
  
  public float getStandby()
  {
    return getFloat(standby);
  }
  
  public void setStandby(float v)
  {
    setFloat(standby, v, null);
  }
  
  public float getColon()
  {
    return getFloat(colon);
  }
  
  public void setColon(float v)
  {
    setFloat(colon, v, null);
  }
  
  public float getLimitIndex()
  {
    return getFloat(limitIndex);
  }
  
  public void setLimitIndex(float v)
  {
    setFloat(limitIndex, v, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  static Class typeClass;
  /**
   * typeClass caches the resolved class, so the conditional only calls loadClass when the cache is
   * still null.
   */
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = loadClass(decode("".toCharArray()), false)) : typeClass);
  
  /**
   * With initialize false this returns the component type of the named class, not the class
   * itself; with true it returns the class unchanged.
   */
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
      // Rethrowing as NoClassDefFoundError lets the failure escape the static initialiser without
      // a checked-exception clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * The array is changed in place and then turned into a String. Each character is XORed with the
   * key picked by its index modulo 5; index 7, for example, gives 7 % 5 = 2 and uses the third
   * key. Interning makes equal results share one String instance.
   */
  private static String decode(char[] chars)
  {
    // XOR each character with a rotating five-value key
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 39; break;
        case 1: key = 35; break;
        case 2: key = 86; break;
        case 3: key = 29; break;
        default: key = 39; break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
