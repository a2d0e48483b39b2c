/*
 * Loads a class by name for BINIManager.begin$TYPE, which caches the result in cachedClass.
 */
package com.honeywell.honeywellXL10NextGen.networkInterface.manager;

final class ClassLoadingSupport 
{
  static Class loadClass(String className, boolean array)
  {
    Class c;
    try
    {
      c = Class.forName(className);
      // A false flag returns the component type rather than the named class.
      if (!array) c = c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException e)
    { 
      throw new NoClassDefFoundError(e.getMessage()); 
    }
  }

  static Class cachedClass;
}
