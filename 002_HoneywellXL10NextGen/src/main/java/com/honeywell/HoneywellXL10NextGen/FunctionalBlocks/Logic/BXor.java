/*
 * Defines a functional block component whose type is registered with Sys.loadType in the static
 * initializer. When it starts with block id -1, it generates its properties from an embedded
 * definition string. After the base start it also increments the shared BXorConfig.revision
 * counter whenever BUtilityClass.flag is true, so each start made while the flag holds adds one,
 * across all instances.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Logic;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BXor
  extends BHoneywellComponent
{
  public static final Type TYPE;
  /**
   * Holds the resolved class so that the static block looks it up only once.
   */
  static Class typeClass;
  private static final String propertyDefinitions = decode(prepareChars(""));
  
  static
  {
    Class blockClass = typeClass;
    if (blockClass == null) {
      blockClass = loadClass(decode(prepareChars("")), false);
      typeClass = blockClass;
    }
    TYPE = Sys.loadType(blockClass);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public void started()
    throws Exception
  {
    // Properties are generated only for block id -1; the base start follows in every case.
    if (-1 == getNBlockID()) {
      generateProperties(propertyDefinitions);
    }
    super.started();
    // This runs after super.started, so the counter is raised only when the base start returns
    // without throwing.
    if (BUtilityClass.flag == true) {
      BXorConfig.revision += 1;
    }
  }
  
  // Without the exact flag the component type of the loaded class is returned.
  static Class loadClass(String className, boolean exact)
  {
    try
    {
      Class loaded = Class.forName(className);
      if (!exact) {
        // With false the caller gets the array's element type, or null for a class that is not an
        // array.
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      // Turning the checked exception into an Error lets it escape the static initializer.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  // Strings shorter than two characters get their first character masked up front.
  private static char[] prepareChars(String value)
  {
    char[] chars = value.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // One-character inputs are XORed with 0x5d here, then decode applies its cycle.
    chars[0] ^= 0x5d;
    return chars;
  }
  
  // Reverses the XOR masking of an embedded string.
  private static String decode(char[] chars)
  {
    int index = 0;
    do
    {
      int key;
      // The keys repeat every five characters; index 3 and index 8 both use 40.
      switch (index % 5)
      {
      case 0: 
        key = 64;
        break;
      case 1: 
        key = 40;
        break;
      case 2: 
        key = 103;
        break;
      case 3: 
        key = 40;
        break;
      default: 
        key = 93;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
}
