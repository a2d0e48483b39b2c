/*
 * Holds two string properties, a unit and a value, in a Baja struct, read and written through the
 * generic getString and setString slot accessors. Its TYPE is loaded at class initialization from
 * a class that the two static helpers build from a name and then resolve.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTempSetPtCalcFacetsConfig extends BStruct
{

 public String getPropUnit()
 {
  return getString(propUnit);
 }

 public void setPropUnit(String v)
 {
  setString(propUnit, v, null);
 }

 public String getPropValue()
 {
  return getString(propValue);
 }

 public void setPropValue(String v)
 {
  setString(propValue, v, null);
 }

 public Type getType()
 {
  return TYPE;
 }

 // Restores a class name hidden by a position-keyed XOR
 private static String decodeToString(char[] chars)
 {
  for(int i = 0; i < chars.length; i++)
  {
   int key;
   switch(i % 5)
   {
    case 0:
     key = 6;
     break;
    case 1:
     key = 107;
     break;
    case 2:
     key = 32;
     break;
    case 3:
     key = 13;
     break;
    default:
     key = 60;
     break;
   }
   chars[i] = (char)(chars[i] ^ key);
  }
  return new String(chars).intern();
 }

 /**
  * Loads the named class. When exact is false it returns that class's component type, which is
  * null unless the name denotes an array class. A missing class becomes NoClassDefFoundError,
  * because a static initializer cannot throw checked exceptions.
  */
 static Class resolveClass(String s, boolean exact)
 {
  try
  {
   Class clazz = Class.forName(s);
   if(!exact)
    clazz = clazz.getComponentType();
   return clazz;
  }
  catch(ClassNotFoundException e)
  {
   throw new NoClassDefFoundError(e.getMessage());
  }
 }

 public static final Property propUnit = newProperty(1, new String(""), null);
 public static final Property propValue = newProperty(1, new String(""), null);
 static Class cachedClass;
 /**
  * The ternary fills cachedClass on its first evaluation and reuses it afterwards, so the name is
  * resolved only once before TYPE is fixed.
  */
 public static final Type TYPE = Sys.loadType((cachedClass == null ? (cachedClass = resolveClass(decodeToString("".toCharArray()), false)) : cachedClass));

}
