/*
 * Resolves a class from its qualified name, optionally taking the component type, and holds one
 * static cache slot that IModelFactory's type loader fills.
 */
package com.honeywell.honeywellXL10NextGen.factory;

final class FactoryClassResolver
{
  static Class cachedClass;

  static Class resolveClass(final String qualifiedClassName, final boolean loadClass) {
    try {
      Class c = Class.forName(qualifiedClassName);
      if (!loadClass) c = c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
