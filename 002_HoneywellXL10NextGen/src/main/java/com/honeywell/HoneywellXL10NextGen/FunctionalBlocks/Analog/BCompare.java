package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * <code>BCompare</code> class to represent Compare function block in XL10.
 */
public class BCompare extends BHoneywellComponent
{

  ///////////////////////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////////////////////

  public BCompare() 
  { 
    super(); 
  }    
  	
  public void started() 
  {
    if(-1 == (getNBlockID()))
      generateProperties(generatedProperties);
    
    super.started();
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
  
  private static final String generatedProperties = decrypt(  
    xorChars(""));
  
  //////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass2(decrypt(xorChars("")), false)));

  ////////////////////////////////////////////////////////////////
  // Helpers
  ////////////////////////////////////////////////////////////////

  /**
   * Loads a class by name; unless keepClass is set, its component type is returned.
   */
  static Class loadClass2(String name, boolean keepClass)
  {
    try
    {
      Class c = Class.forName(name);
      if (!keepClass)
        c = c.getComponentType();
      return c;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  /**
   * Flips the character of a one-character string; longer strings pass unchanged
   * and an empty string never returns.
   */
  private static char[] xorChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length >= 2)
      return chars;
    while (chars.length == 0)
    {
    }
    chars[0] ^= 0x42;
    return chars;
  }

  /**
   * XORs every character with a five-value rotating key and interns the result.
   */
  private static String decrypt(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 59;
          break;
        case 1:
          key = 57;
          break;
        case 2:
          key = 113;
          break;
        case 3:
          key = 98;
          break;
        default:
          key = 66;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

}
