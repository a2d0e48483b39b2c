package com.honeywell.honeywellXL10NextGen.xl10Controller.upload;

final class TypeLoader
{
  static Class typeClass;

  // Resolves a class by name; when notArray is false the named class is an array
  // class and its component type is returned instead.
  static Class loadClass(String className, boolean notArray)
  {
    try
    {
      Class loadedClass = Class.forName(className);
      if (!notArray)
        loadedClass = loadedClass.getComponentType();
      return loadedClass;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
}
