/*
 * Holds one float-valued entry as a Baja vector with a single property, value, and reports a fixed
 * byte size for one entry; class initialization resolves the class through loadClass and registers
 * it with Sys.loadType to get TYPE.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xWMChangeableCfgEntry extends BVector
{
  public float getValue() { return getFloat(value); }

  public void setValue( float v ) { setFloat(value, v, null); }

  public static final Property value = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.f32, null));

  public Type getType() { return TYPE; }

  /**
   * BTr4xWMChangeableCfgTable.getSize multiplies its child count by this 4, and addRow divides a
   * size by it to get the number of rows it needs.
   */
  public static int getSize()
  {
    return 4;
  }

  public static final Type TYPE;
  static Class typeClass;

  // The type's class name is stored XOR-encoded and resolved once.
  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        int key;
        switch (i % 5)
        {
          case 0: key = 76; break;
          case 1: key = 62; break;
          case 2: key = 107; break;
          case 3: key = 53; break;
          default: key = 5; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      cls = loadClass(new String(chars).intern(), false);
      typeClass = cls;
    }
    // Java runs this after the static property above is created, so TYPE is set whichever way the
    // branch goes.
    TYPE = Sys.loadType(cls);
  }

  /**
   * Loads a class by name; unless array is set, the name denotes an
   * array type and its component type is returned.
   */
  static Class loadClass(String name, boolean array)
  {
    try
    {
      Class cls = Class.forName(name);
      // getComponentType returns null for a class that is not an array, so a non-array name yields
      // null here.
      if (!array)
        cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
