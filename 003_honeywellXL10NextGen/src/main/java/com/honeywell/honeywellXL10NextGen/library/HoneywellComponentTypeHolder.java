package com.honeywell.honeywellXL10NextGen.library;

/**
 * Holds the class behind the interface's TYPE once it is loaded.
 */
final class HoneywellComponentTypeHolder
{
  static Class typeClass;

  static Class loadClassNamed(String name, boolean wantedClass)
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
