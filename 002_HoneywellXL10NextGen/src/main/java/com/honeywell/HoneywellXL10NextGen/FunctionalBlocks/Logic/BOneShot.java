/*
 * Defines a one-shot logic block component whose Niagara type is resolved once from a decoded
 * class name. Start-up generates properties for a block without a block ID, runs the base
 * start-up, and then, when BXorConfig.revision is non-zero, flips the shared static
 * BUtilityClass.flag.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Logic;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOneShot
  extends BHoneywellComponent
{
  public Type getType() { return TYPE; } 
  
  private static final String propertiesName = decodeString(decodeChars(""));
  
  public void started()
  {
    // The revision is read once at entry, so the later toggle uses the value seen before
    // generateProperties and super.started() run.
    int revision = BXorConfig.revision;
    
    if (-1 == getNBlockID()) // In database?
      generateProperties(propertiesName);
    
    super.started();
    
    // Each start flips the flag, so two starts with a non-zero revision leave it where it was.
    if (revision != 0) {
      BUtilityClass.flag = !BUtilityClass.flag;
    }
  } // started()

  static Class implClass;
  public static final Type TYPE;

  static
  {
    Class cls = implClass;
    if (cls == null) {
      // With keepClass false, loadClass hands the component type of the named class to
      // Sys.loadType.
      cls = loadClass(decodeString(decodeChars("")), false);
      implClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  // Loads a class by name; unless keepClass is set, its component type is returned
  static Class loadClass(String name, boolean keepClass)
  {
    try
    {
      Class classToLoad = Class.forName(name);
      return keepClass ? classToLoad : classToLoad.getComponentType();
    }
    catch (ClassNotFoundException e) {
      // A missing class is rethrown as NoClassDefFoundError, which fails static initialization of
      // this class.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Single-character strings get one extra XOR before decoding
  private static char[] decodeChars(String string)
  {
    char[] chars = string.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // Combined with the index-0 key 116 in decodeString, a single character is XORed with 116 ^
    // 0x5d = 41 overall.
    chars[0] ^= 0x5d;
    return chars;
  }

  // XORs each character with a rotating five-value key
  private static String decodeString(char[] chars)
  {
    char[] buffer = chars;
    int index = 0;
    int length = chars.length;
    do
    {
      char c = buffer[index];
      char key = 0;
      switch (index % 5)
      {
      case 0:
        key = 116;
        break;
      case 1:
        key = 27;
        break;
      case 2:
        key = 89;
        break;
      case 3:
        key = 26;
        break;
      default:
        key = 93;
      }
      buffer[index] = ((char)(c ^ key));
      index++;
    }
    while (index < length);
    return new String(buffer).intern();
  }

}
