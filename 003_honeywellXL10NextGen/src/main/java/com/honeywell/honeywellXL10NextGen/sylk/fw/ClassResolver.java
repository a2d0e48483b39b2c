package com.honeywell.honeywellXL10NextGen.sylk.fw;

final class ClassResolver
{
  static Class cachedClass;
  
  ClassResolver() {}
  
  // Resolves a class by name; yields its component type unless typeB is set.
  static Class loadClass(String name, boolean typeB)
  {
    Class clazz;
    try
    {
      clazz = Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return typeB ? clazz : clazz.getComponentType();
  }
}
