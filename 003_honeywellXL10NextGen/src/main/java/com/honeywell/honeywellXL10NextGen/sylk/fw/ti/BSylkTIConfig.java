/*
 * Loads this TI info type's Sys Type once during class initialisation, resolving its class through
 * loadClass and caching it in typeClass so the lookup runs only while typeClass is null.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw.ti;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSylkTIConfig
  extends BSylkTIInfo
{
  public static final Type TYPE;
  static Class typeClass;
  
  static
  {
    Class cls = typeClass;
    if (cls == null) {
      cls = loadClass("".intern(), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  public BSylkTIConfig() {}
  
  public Type getType() { return TYPE; }
  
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
      // A missing class surfaces as NoClassDefFoundError carrying the original message.
      throw new NoClassDefFoundError(e.getMessage());
    }
    return typeB ? clazz : clazz.getComponentType();
  }
}
