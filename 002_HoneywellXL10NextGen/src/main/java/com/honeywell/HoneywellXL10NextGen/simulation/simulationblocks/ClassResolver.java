/*
 * Loads a class by name; with getClazz false it returns that class's component type, and a missing
 * class becomes NoClassDefFoundError.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

final class ClassResolver
{
  static Class resolveClass( String typeSpecName, boolean getClazz )
  {
    try
    {
      Class ret = Class.forName( typeSpecName );
      if (!getClazz)
      {
        ret = ret.getComponentType();
      }
      return ret;
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError( cnfe.getMessage() );
    }
  }

  static Class typeClass;
}
