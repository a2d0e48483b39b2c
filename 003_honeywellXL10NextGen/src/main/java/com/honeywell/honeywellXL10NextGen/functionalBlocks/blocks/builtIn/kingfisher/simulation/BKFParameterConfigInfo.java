/*
 * Keeps three static counters for visible parameters, hidden parameters and hidden categories,
 * each starting at zero. TYPE is resolved once at class initialization: a stored name goes through
 * decodeTypeName, then classForName, which also records the class in typeClass.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BKFParameterConfigInfo
  extends BObject
{
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(typeClass = classForName(decodeTypeName("".toCharArray()), false));

  public static int numberOfVisibleParameters = 0;

  public static int numberOfHiddenParameters = 0;

  public static int numberOfHiddenCategories = 0;


  static Class typeClass;

  // Restores the stored type name by XOR-ing each char with a rotating key
  static String decodeTypeName(char[] cs)
  {
    for (int i = 0; i < cs.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 57; break;
        case 1: key = 97; break;
        case 2: key = 80; break;
        case 3: key = 1; break;
        default: key = 116; break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs).intern();
  }

  /**
   * With isClassType false, returns the component type of the named class, which is null unless
   * the name denotes an array class; a missing class is rethrown as NoClassDefFoundError.
   */
  static Class classForName(String s, boolean isClassType)
  {

    try
    {
      Class c = Class.forName(s);
      return isClassType ? c : c.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
