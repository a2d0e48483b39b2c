/*
 * Component holding two string properties, temp and tempAndHumidity, each declared with facets
 * from BUtilityClass.getFacets and registered as a type at class load. Its getters and setters
 * read and write these values through the component's property slots.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWallModuleDetails
  extends BComponent
{
  /**
   * Static fields initialize in textual order, so both properties are created, with flags 0,
   * before the static block assigns TYPE.
   */
  public static final Property temp = newProperty(0, new String(""), BUtilityClass.getFacets(decodeString(decodeChars(""))));
  public static final Property tempAndHumidity = newProperty(0, new String(""), BUtilityClass.getFacets(decodeString(decodeChars(""))));
  public static final Type TYPE;
  static Class typeClass;
  
  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      cls = decodeClass(decodeString(decodeChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  public String getTemp()
  {
    return getString(temp);
  }
  
  public void setTemp(String v)
  {
    // The value is written with a null context.
    setString(temp, v, null);
  }
  
  public String getTempAndHumidity()
  {
    return getString(tempAndHumidity);
  }
  
  public void setTempAndHumidity(String v)
  {
    setString(tempAndHumidity, v, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  // with false, an array type name yields its element class
  static Class decodeClass(String name, boolean keepArrayType)
  {
    try
    {
      Class clz = Class.forName(name);
      if (!keepArrayType) {
        clz = clz.getComponentType();
      }
      return clz;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  // a single char is masked here; longer input is left to decodeString
  private static char[] decodeChars(String src)
  {
    char[] chars = src.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] = ((char)(chars[0] ^ 0x42));
    return chars;
  }
  
  /**
   * XORs each char of the given array in place with a five-entry key cycled by position, then
   * returns the interned string.
   */
  private static String decodeString(char[] chars)
  {
    int pos = 0;
    do
    {
      int ch;
      switch (pos % 5)
      {
      case 0: 
        ch = 73;
        break;
      case 1: 
        ch = 97;
        break;
      case 2: 
        ch = 49;
        break;
      case 3: 
        ch = 109;
        break;
      default: 
        ch = 66;
      }
      chars[pos] = ((char)(chars[pos] ^ ch));
      pos++;
    } while (pos < chars.length);
    return new String(chars).intern();
  }
}
