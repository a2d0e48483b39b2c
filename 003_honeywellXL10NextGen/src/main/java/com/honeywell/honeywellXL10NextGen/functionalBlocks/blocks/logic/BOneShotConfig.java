/*
 * Maps a one-shot block's configuration values to and from a facet on one slot of a
 * BHoneywellComponent. getConfig1 and getConfig2 read the same slot and the same facet key, so
 * they return the same value; setConfig1 and setConfig2 likewise write the same facet. Each getter
 * parses the facet text as an int, narrows it to short and falls back to 0 on any failure. The
 * third value has no storage. TYPE is resolved once at class load through classForName and
 * Sys.loadType.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOneShotConfig extends BObject
  implements IFunctionBlockConfig
{
  public static final Type TYPE;

  static Class TYPE_OBFUSCATED;

  /**
   * Facet key that holds the stored value, computed once during class initialization and shared by
   * all four read and write methods.
   */
  private static final String configKey = unscrambleString(unscrambleChars(""));

  static
  {
    Class c = TYPE_OBFUSCATED;
    if (c == null) {
      // Passing false makes classForName return the component type, so the name must denote an
      // array class; otherwise getComponentType yields null.
      c = classForName(unscrambleString(unscrambleChars("")), false);
      TYPE_OBFUSCATED = c;
    }
    TYPE = Sys.loadType(c);
  }

  public Type getType()
  {
    return TYPE;
  }

  public short getConfig1(BHoneywellComponent fb)
  {
    BFacets border = null;
    Slot s = fb.getSlot("");
    short res = 0;
    border = fb.getSlotFacets(s);
    try {
      // A missing key, a non-BString value or non-numeric text throws here; the exception is
      // printed and res stays 0. Narrowing wraps large values, e.g. a stored 70000 reads back as
      // 4464.
      res = (short)Integer.parseInt(((BString)border.get(configKey)).toString());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return res;
  }

  public short getConfig2(BHoneywellComponent fb)
  {
    BFacets border = null;
    Slot s = fb.getSlot("");
    short res = 0;
    border = fb.getSlotFacets(s);
    try {
      res = (short)Integer.parseInt(((BString)border.get(configKey)).toString());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return res;
  }

  public void setConfig1(BHoneywellComponent fb, byte value)
  {
    Slot s = fb.getSlot("");
    try {
      BFacets border = fb.getSlotFacets(s);
      // BFacets.make(border, ...) merges the new key into the slot's existing facets and keeps the
      // other keys. The byte is written in decimal, so -1 is stored as "-1" and reads back as -1.
      fb.setFacets(s, BFacets.make(border, BFacets.make(configKey, Integer.toString(value))));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setConfig2(BHoneywellComponent fb, byte value)
  {
    Slot s = fb.getSlot("");
    try {
      BFacets border = fb.getSlotFacets(s);
      fb.setFacets(s, BFacets.make(border, BFacets.make(configKey, Integer.toString(value))));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public short getConfig3(BHoneywellComponent fb)
  {
    // The third configuration value has no backing facet, so it always reads as 0 and its setter
    // is a no-op.
    return 0;
  }

  public void setConfig3(BHoneywellComponent fb, byte value)
  {
  }

  // Resolves a class by name; when the flag is false the component type of the named array class is returned.
  static Class classForName(String name, boolean success) {
    try {
      Class c = Class.forName(name);
      return success ? c : c.getComponentType();
    }
    catch (ClassNotFoundException e) {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  // First stage of decoding an obfuscated string constant; an empty input never returns.
  private static char[] unscrambleChars(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] = (char)(chars[0] ^ 'e');
    return chars;
  }

  // Second stage of decoding: XORs every character with a five-value rotating key.
  private static String unscrambleString(char[] chars)
  {
    int i = 0;
    do {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 58;
        break;
      case 1:
        key = 63;
        break;
      case 2:
        key = 75;
        break;
      case 3:
        key = 57;
        break;
      default:
        key = 101;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
