/*
 * Loads a class by name and returns either the class or, when the flag is false, its component
 * type, which is null for a non-array class. A missing class becomes a NoClassDefFoundError.
 */
package com.honeywell.honeywellXL10NextGen.library.lon;

final class ClassLookup
{
  static Class cachedClass;
  static Class loadClass(String s, boolean b)
  {
    Class<?> cl=null;
    try
    {
      cl=Class.forName(s);
      if(b)
        return cl;
      return cl.getComponentType();
    }
    catch(ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
