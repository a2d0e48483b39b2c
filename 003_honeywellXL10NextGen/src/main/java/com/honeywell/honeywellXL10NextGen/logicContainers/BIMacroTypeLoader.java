package com.honeywell.honeywellXL10NextGen.logicContainers;

final class BIMacroTypeLoader
{

  /**
   * Loads a class by name. When {@code typeClassFlag} is false the
   * component type of the named array class is returned.
   */
  static Class classForName(String s, boolean typeClassFlag) 
  {
    try
    {
      if (typeClassFlag) return Class.forName(s);
      else return Class.forName(s).getComponentType();
    }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

static  Class  macroTypeClass;

}
