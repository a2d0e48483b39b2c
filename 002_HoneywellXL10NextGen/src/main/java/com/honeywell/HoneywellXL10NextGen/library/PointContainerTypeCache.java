package com.honeywell.HoneywellXL10NextGen.library;

/**
 * Holds the class behind BIPointContainer.TYPE once it is loaded.
 */
final class PointContainerTypeCache
{
  static Class typeClass;

  static Class loadClass(String name, boolean wantedClass)
  {
    try
    {
      Class cls = Class.forName(name);
      return wantedClass ? cls : cls.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
