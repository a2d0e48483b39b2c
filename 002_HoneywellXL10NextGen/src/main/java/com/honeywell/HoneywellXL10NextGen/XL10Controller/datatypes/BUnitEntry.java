package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUnitEntry
  extends BComponent
{
  public BUnitEntry() {}
  
  public BLonFloat getLow()
  {
    return (BLonFloat)get(low);
  }
  
  public void setLow(BLonFloat paramBLonFloat)
  {
    set(low, paramBLonFloat, null);
  }
  
  public BLonFloat getHigh()
  {
    return (BLonFloat)get(high);
  }
  
  public void setHigh(BLonFloat paramBLonFloat)
  {
    set(high, paramBLonFloat, null);
  }
  
  public BLonFloat getLowLimit()
  {
    return (BLonFloat)get(lowLimit);
  }
  
  public void setLowLimit(BLonFloat paramBLonFloat)
  {
    set(lowLimit, paramBLonFloat, null);
  }
  
  public BLonFloat getHighLimit()
  {
    return (BLonFloat)get(highLimit);
  }
  
  public void setHighLimit(BLonFloat paramBLonFloat)
  {
    set(highLimit, paramBLonFloat, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final Property low = newProperty(0, BLonFloat.DEFAULT, 
  
    BFacets.make(LonFacetsUtil.makeFacets(BLonElementType.f32, null)));
  public static final Property high = newProperty(0, BLonFloat.DEFAULT, 
  
    BFacets.make(LonFacetsUtil.makeFacets(BLonElementType.f32, null)));
  public static final Property lowLimit = newProperty(0, BLonFloat.DEFAULT, 
  
    BFacets.make(LonFacetsUtil.makeFacets(BLonElementType.f32, null)));
  public static final Property highLimit = newProperty(0, BLonFloat.DEFAULT, 
  
    BFacets.make(LonFacetsUtil.makeFacets(BLonElementType.f32, null)));
  public static final Type TYPE = Sys.loadType(classForName(decodeString(""), false));
  
  static Class classForName(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      if (paramBoolean) {
        return localClass;
      }
      return localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      String str = localClassNotFoundException.getMessage();
      throw new NoClassDefFoundError(str);
    }
  }
  
  // XOR-decodes an obfuscated string with a repeating five-value key
  private static String decodeString(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    int i = 0;
    do
    {
      int j;
      switch (i % 5)
      {
      case 0:
        j = 112;
        break;
      case 1:
        j = 78;
        break;
      case 2:
        j = 44;
        break;
      case 3:
        j = 64;
        break;
      default:
        j = 4;
      }
      arrayOfChar[i] = ((char)(arrayOfChar[i] ^ j));
      i++;
    } while (i < arrayOfChar.length);
    return new String(arrayOfChar).intern();
  }
}
