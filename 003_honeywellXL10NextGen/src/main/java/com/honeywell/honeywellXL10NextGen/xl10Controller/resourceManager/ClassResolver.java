/*
 * Holds a cached class slot and a resolver that returns the named class, or its component type
 * when the flag is false.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager;

final class ClassResolver
{
  static Class cachedClass;

  static Class loadClass(String className, boolean forString)
  {
    try
    {
      Class c = Class.forName(className);
      if (forString == false) c = c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException e)
    {
      String msg = e.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }
}
