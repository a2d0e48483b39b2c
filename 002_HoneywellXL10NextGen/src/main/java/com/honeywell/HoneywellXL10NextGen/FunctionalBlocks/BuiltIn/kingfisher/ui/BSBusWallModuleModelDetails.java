/*
 * Defines a framework component with three integer properties, Model1 to Model3, each created with
 * facets parsed from a string built by the two decoding helpers. Its typed getters and setters
 * read and write these properties through getInt and setInt. Its static block registers TYPE the
 * same way BPreviewPane does, and getFacets parses a facets string, returning null if parsing
 * fails.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import java.io.IOException;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSBusWallModuleModelDetails extends BComponent
{
  /**
   * Each property is created with flags 0, a default of 0 and facets from BUtilityClass.getFacets,
   * not from this class's getFacets.
   */
  public static final Property Model1 = newProperty(0, 0, BUtilityClass.getFacets(xorChars(xorToString(""))));
  public static final Property Model2 = newProperty(0, 0, BUtilityClass.getFacets(xorChars(xorToString(""))));
  public static final Property Model3 = newProperty(0, 0, BUtilityClass.getFacets(xorChars(xorToString(""))));

  public static final Type TYPE;
  /**
   * Caches the class found by the static block, which only looks it up while this is null.
   */
  static Class typeClass;

  static
  {
    Class loaded = typeClass;
    if (loaded == null)
    {
      loaded = loadClass(xorChars(xorToString("")), false);
      typeClass = loaded;
    }
    TYPE = Sys.loadType(loaded);
  }

  public int getModel1() { return getInt(Model1); }
  /**
   * The setters pass a null context to setInt.
   */
  public void setModel1(int v) { setInt(Model1, v, null); }

  public int getModel2() { return getInt(Model2); }
  public void setModel2(int v) { setInt(Model2, v, null); }

  public int getModel3() { return getInt(Model3); }
  public void setModel3(int v) { setInt(Model3, v, null); }

  public Type getType() { return TYPE;  }
  
  /**
   * When BFacets.make throws an IOException, the stack trace is printed and null is returned, so
   * callers must handle null facets.
   */
  public static BFacets getFacets(String units)
  {
    BFacets f = null;	
    try
    {
      f = BFacets.make(units);
    }		
    catch (IOException e)
    {		
      e.printStackTrace();
    }
    return f;
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError. With keepClass false the result is the
   * component type, which is null for a non-array class.
   */
  static Class loadClass(String className, boolean keepClass)
  {
    try
    {
      Class loaded = Class.forName(className);
      if (!keepClass)
      {
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  // First decoding step: a single-character string gets its character XORed with a fixed key.
  private static char[] xorToString(String value)
  {
    // Same scheme as in BPreviewPane, but a single character is XORed with 5 and longer input is
    // returned unchanged.
    char[] chars = value.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
      {
        return chars;
      }
    } while (length == 0);

    chars[0] ^= 5;
    return chars;
  }

  // Second decoding step: XORs every character with a repeating five-value key.
  private static String xorChars(char[] chars)
  {
    // Uses the repeating key 28, 51, 80, 47, 5, so position 5 uses 28 again. For instance, a
    // two-character array has 28 and 51 applied.
    int length = chars.length;
    int index = 0;
    boolean checkEnd = length > 1;

    while (true)
    {
      if (checkEnd)
      {
        if (length <= index)
        {
          return new String(chars).intern();
        }
        checkEnd = false;
        continue;
      }

      int position = index;
      while (true)
      {
        char current = chars[position];
        int key;
        switch (index % 5)
        {
          case 0:
            key = 28;
            break;
          case 1:
            key = 51;
            break;
          case 2:
            key = 80;
            break;
          case 3:
            key = 47;
            break;
          default:
            key = 5;
            break;
        }

        chars[position] = (char) (current ^ key);
        index++;
        if (length != 0)
        {
          checkEnd = true;
          break;
        }

        position = length;
      }
    }
  }
}
