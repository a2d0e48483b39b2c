/*
 * Holds one unit entry as a plain component with four float properties: low, high, lowLimit and
 * highLimit. Each defaults to 0 and is tagged with f32 facets from CustomeFacetsUtil. The typed
 * getters and setters read and write these slots directly as primitives, and TYPE is resolved once
 * when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUnitEntry
  extends BComponent
{
  public BUnitEntry() {}
  
  public float getLow()
  {
    return getFloat(low);
  }
  
  /**
   * The parameter is a plain float despite its name; setFloat stores it with a null context.
   */
  public void setLow(float paramBLonFloat)
  {
    setFloat(low, paramBLonFloat, null);
  }
  
  public float getHigh()
  {
    return getFloat(high);
  }
  
  public void setHigh(float paramBLonFloat)
  {
    setFloat(high, paramBLonFloat, null);
  }
  
  public float getLowLimit()
  {
    return getFloat(lowLimit);
  }
  
  public void setLowLimit(float paramBLonFloat)
  {
    setFloat(lowLimit, paramBLonFloat, null);
  }
  
  public float getHighLimit()
  {
    return getFloat(highLimit);
  }
  
  public void setHighLimit(float paramBLonFloat)
  {
    setFloat(highLimit, paramBLonFloat, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * All four properties share flags 0, default 0f and the same f32 facets, so a new entry reads 0
   * for every bound.
   */
  public static final Property low = newProperty(0, 0f, 
  
    CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));
  public static final Property high = newProperty(0, 0f, 
  
    CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));
  public static final Property lowLimit = newProperty(0, 0f, 
  
    CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));
  public static final Property highLimit = newProperty(0, 0f, 
  
    CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));
  public static final Type TYPE = Sys.loadType(classForName(decodeString(""), false));
  
  /**
   * With false, the component type of the named class is returned, so the name must denote an
   * array class; ClassNotFoundException becomes NoClassDefFoundError.
   */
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
      // The key repeats every five characters: 112, 78, 44, 64, then 4 in the default case; index
      // 5 wraps back to 112.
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
