/*
 * Serves a function block's first configuration value through the IFunctionBlockConfig methods by
 * reading or writing the numeric value of one named property on the component passed in. The
 * second and third values always read as 0, and their setters do nothing. The property name and
 * the TYPE class name are built by two private XOR helpers, and TYPE is resolved through a cached
 * class lookup.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSelPrtyConfig extends BObject implements IFunctionBlockConfig
{
  static Class typeClass;
  private static final String propertyName = fromXorChars(toXorChars(""));

  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass(fromXorChars(toXorChars("")), false)));
  
  public Type getType() { return TYPE; }

  public short getConfig1(BHoneywellComponent component)
  {
    short s = 0;
    try
    {
      // Truncates the double to int and then narrows it to short, which keeps the low 16 bits. For
      // example, 3.7 becomes 3, and 70000.0 becomes 70000 - 65536 = 4464. A missing or non-numeric
      // slot throws, the exception is printed, and 0 is returned.
      s = (short)(int)((BStatusNumeric)component.get(propertyName)).getValue();
    }
    catch (Exception e)
    {
      e.printStackTrace(); }
    return s;
  }

  public void setConfig1(BHoneywellComponent component, byte value)
  {
    // The byte is widened to a double for setValue. Any failure, such as an absent property, is
    // only printed.
    try
    {
      ((BStatusNumeric)component.get(propertyName)).setValue(value);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Only the first configuration value is backed by a property; these return 0 and ignore writes.
   */
  public short getConfig2(BHoneywellComponent component) { return 0; }
  public void setConfig2(BHoneywellComponent component, byte value) {}
  public short getConfig3(BHoneywellComponent component) { return 0; }
  public void setConfig3(BHoneywellComponent component, byte value) {}

  static Class loadClass(String className, boolean keepType) { try
    {
      Class loaded = Class.forName(className);
      if (!keepType) loaded = loaded.getComponentType();
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Uses the same pass pattern with 0x67: only a one-character input ends with its first character
   * changed.
   */
  private static char[] toXorChars(String str)
  {
    char[] chars = str.toCharArray();
    int i = chars.length;
    for (int j = 0; j < 2; j++)
    {
      if (i == j) break;
      chars[0] = (char)(chars[0] ^ 0x67);
    }
    return chars;
  }

  /**
   * Keys cycle by index modulo 5 through 27, 26, 79, 72 and 103, rewriting the passed array in
   * place before interning it.
   */
  private static String fromXorChars(char[] input)
  {
    int j = input.length;
    char[] chars = input;
    int k = 0;
    do
    {
      int m = chars[k];
      switch (k % 5)
      {
      case 0: m ^= 27; break;
      case 1: m ^= 26; break;
      case 2: m ^= 79; break;
      case 3: m ^= 72; break;
      default: m ^= 103;
      }
      
      chars[k] = ((char)m);k++;
    }
    while (k < j);
    return new String(chars).intern();
  }
}
