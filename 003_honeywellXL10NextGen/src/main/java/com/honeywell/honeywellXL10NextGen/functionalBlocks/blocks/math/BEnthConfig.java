/*
 * Supplies a function-block configuration object whose three config getters return 0 for any
 * component and whose setters ignore their arguments. The static initializer resolves the class
 * from a masked name, caches it in typeClass, and registers it with Sys.loadType as TYPE, which
 * getType returns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnthConfig extends BObject implements IFunctionBlockConfig
{

  public short getConfig1(BHoneywellComponent honeywellComponent)
  {
    return 0;
  }

  public short getConfig2(BHoneywellComponent honeywellComponent)
  {
    return 0;
  }

  public void setConfig1(BHoneywellComponent honeywellComponent, byte val)
  {
  }

  public void setConfig2(BHoneywellComponent honeywellComponent, byte val)
  {
  }

  public short getConfig3(BHoneywellComponent honeywellComponent)
  {
    return 0;
  }

  public void setConfig3(BHoneywellComponent honeywellComponent, byte val)
  {
  }


  //---------------------------------------------------------------
  // Type
  //---------------------------------------------------------------

  @Override
  public Type getType() 
  { 
    return TYPE; 
  }

  public static final Type TYPE;
  static Class typeClass;

  static
  {
    // A class already cached in typeClass is reused, so the name is resolved only when nothing is
    // cached.
    Class type = BEnthConfig.typeClass;
    if (type == null)
    {
      // the class name is stored XOR-masked
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
        int mask;
        // The mask cycles through five values by position, e.g. index 7 gives 7 % 5 = 2 and mask
        // 98.
        switch (i % 5)
        {
          case 0:
            mask = 66;
            break;
          case 1:
            mask = 44;
            break;
          case 2:
            mask = 98;
            break;
          case 3:
            mask = 42;
            break;
          default:
            mask = 68;
            break;
        }
        chars[i] = (char) (chars[i] ^ mask);
      }
      // Passing false makes loadClass return the component type of the named array class.
      type = loadClass(new String(chars).intern(), false);
      BEnthConfig.typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }

  // Resolves a class by name; unless keepAsIs is set, the name denotes an array and its component type is returned.
  static Class loadClass(String name, boolean keepAsIs)
  {
    try
    {
      Class loaded = Class.forName(name);
      if (!keepAsIs)
      {
        // If the named class is not an array, getComponentType yields null.
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      // Wrapping the checked exception in an Error, with its message, lets the static initializer
      // call this method without a try block.
      throw new NoClassDefFoundError(message);
    }
  }
    
}
