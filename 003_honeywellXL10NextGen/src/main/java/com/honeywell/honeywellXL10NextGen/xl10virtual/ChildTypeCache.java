package com.honeywell.honeywellXL10NextGen.xl10virtual;

/**
 * Holds the class behind BIXL10VirtualChild.TYPE once it is loaded.
 */
final class ChildTypeCache
{
  static Class typeClass;

  static Class loadClass(String name, boolean wantedClass)
  {
    return ClassLookup.forName(name, wantedClass);
  }
}
