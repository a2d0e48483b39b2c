/*
 * Describes a version record as LON data: six unsigned 8-bit fields followed by a signed 32-bit
 * field, all defaulting to BLonFloat.DEFAULT. Each field is a Property whose facets give its
 * element type, and the getters and setters read and write through get and set. Unlike
 * BToolConfig, this type has no byte-order method and its facets carry no explicit byte or bit
 * positions. The static block loads TYPE once when the class loads, and both read hooks are empty.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVersionInfo
  extends BLonData
{
  /**
   * These facets carry only the element type, u8, so each of these six fields is a single unsigned
   * byte.
   */
  public static final Property deviceType = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  public static final Property osModelNumber = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  public static final Property majorRevision = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  public static final Property minorRevision = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  public static final Property bugRevision = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  public static final Property wmAddress = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
  /**
   * The only multi-byte field, and the only signed element in this record.
   */
  public static final Property reservedBytes = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.s32, null));
  public static final Type TYPE;
  static Class typeClass;
  
  /**
   * Runs once when the class loads; TYPE is final and is set only here, and a failed lookup
   * surfaces as NoClassDefFoundError.
   */
  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      cls = resolveClass(xorToString("".toCharArray()), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  /**
   * Every getter casts to BLonFloat, which is the type of every default in this class.
   */
  public BLonFloat getDeviceType()
  {
    return (BLonFloat)get(deviceType);
  }
  
  /**
   * Every setter passes a null context to set.
   */
  public void setDeviceType(BLonFloat paramBLonFloat)
  {
    set(deviceType, paramBLonFloat, null);
  }
  
  public BLonFloat getOsModelNumber()
  {
    return (BLonFloat)get(osModelNumber);
  }
  
  public void setOsModelNumber(BLonFloat paramBLonFloat)
  {
    set(osModelNumber, paramBLonFloat, null);
  }
  
  public BLonFloat getMajorRevision()
  {
    return (BLonFloat)get(majorRevision);
  }
  
  public void setMajorRevision(BLonFloat paramBLonFloat)
  {
    set(majorRevision, paramBLonFloat, null);
  }
  
  public BLonFloat getMinorRevision()
  {
    return (BLonFloat)get(minorRevision);
  }
  
  public void setMinorRevision(BLonFloat paramBLonFloat)
  {
    set(minorRevision, paramBLonFloat, null);
  }
  
  public BLonFloat getBugRevision()
  {
    return (BLonFloat)get(bugRevision);
  }
  
  public void setBugRevision(BLonFloat paramBLonFloat)
  {
    set(bugRevision, paramBLonFloat, null);
  }
  
  public BLonFloat getWmAddress()
  {
    return (BLonFloat)get(wmAddress);
  }
  
  public void setWmAddress(BLonFloat paramBLonFloat)
  {
    set(wmAddress, paramBLonFloat, null);
  }
  
  public BLonFloat getReservedBytes()
  {
    return (BLonFloat)get(reservedBytes);
  }
  
  public void setReservedBytes(BLonFloat paramBLonFloat)
  {
    set(reservedBytes, paramBLonFloat, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Both hooks are empty, so a change in subscription starts or stops no reads.
   */
  public void readSubscribed() {}
  
  public void readUnsubscribed() {}
  
  /**
   * Converts the checked ClassNotFoundException into an error so it can be called from the static
   * initializer; with the flag false it returns the component type of the loaded class.
   */
  static Class resolveClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  // Decodes an obfuscated string literal by XOR-ing each char with a rotating key.
  private static String xorToString(char[] cs)
  {
    for (int i = 0; i < cs.length; i++)
    {
      // The key depends only on the index modulo five, so positions 0, 5, 10 and so on share one
      // key.
      int key;
      switch (i % 5)
      {
        case 0:
          key = 41;
          break;
        case 1:
          key = 3;
          break;
        case 2:
          key = 38;
          break;
        case 3:
          key = 120;
          break;
        default:
          key = 19;
          break;
      }
      cs[i] = (char)(cs[i] ^ key);
    }
    return new String(cs).intern();
  }
}
