package com.honeywell.honeywellXL10NextGen.xl10virtual;

/**
 * Holds the class behind BIXL10VirtualParent.TYPE once it is loaded.
 */
final class ParentTypeCache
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
