/*
 * Same loading logic as ClassLoadingSupport, with a separate cache used by BINIResourceManager's
 * TYPE.
 */
package com.honeywell.honeywellXL10NextGen.networkInterface.manager;

final class ComponentClassLoader 
{
  static Class loadClass(String n, boolean array)
  {
    Class c;
    try
    {
      c = Class.forName(n);
      if (!array) c = c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException e)
    { 
      // Turns a missing class into a NoClassDefFoundError with the same message.
      throw new NoClassDefFoundError(e.getMessage()); 
    }
  }

  static Class cachedClass;
}
