/*
 * Maps two numeric slots on a ratio function block to the controller's three-field configuration
 * interface. Each accessor looks up a slot by a name decoded once at class load. It then reads or
 * writes the BStatusNumeric held there. Any failure is printed and swallowed, so reads fall back
 * to 0. Config1 uses the second decoded name and Config2 the first, and the third field has no
 * backing slot.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRatioConfig
  extends BObject
  implements IFunctionBlockConfig
{
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = BRatioConfig.findClass(charsToString(xorChars("")), false)) : typeClass);
  /**
   * Decoded in the static initializer, where index 1 backs Config1 and index 0 backs Config2.
   */
  private static final String[] slotNames = { charsToString(xorChars("")), charsToString(xorChars("")) };
  
  public Type getType()
  {
    return TYPE;
  }
  

  public short getConfig1(BHoneywellComponent blk)
  {
    try
    {
      // The double is truncated toward zero to int, then narrowed to 16 bits. For example, 3.7
      // gives 3, and 70000 wraps to 4464.
      return (short)(int)((BStatusNumeric)blk.get(slotNames[1])).getValue();
    }
    catch (Exception e) {
      // A missing slot or a slot of another type ends here, leaving 0 as the result, which looks
      // the same as a stored zero.
      e.printStackTrace(); }
    return 0;
  }
  

  public short getConfig2(BHoneywellComponent blk)
  {
    try
    {
      return (short)(int)((BStatusNumeric)blk.get(slotNames[0])).getValue();
    }
    catch (Exception e) {
      e.printStackTrace(); }
    return 0;
  }
  

  /**
   * The byte parameter limits written values to -128..127. The value is set on the struct found in
   * the slot rather than by replacing the slot.
   */
  public void setConfig1(BHoneywellComponent blk, byte value)
  {
    try
    {
      ((BStatusNumeric)blk.get(slotNames[1])).setValue(value);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  

  public void setConfig2(BHoneywellComponent blk, byte value)
  {
    try {
      ((BStatusNumeric)blk.get(slotNames[0])).setValue(value);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Ratio has no third setting, so this getter returns 0 and the matching setter ignores its
   * value.
   */
  public short getConfig3(BHoneywellComponent blk)
  {
    return 0;
  }
  
  public void setConfig3(BHoneywellComponent blk, byte value) {}
  
  // Loads the named class; unless exact is set, its component type is returned instead.
  static Class findClass(String className, boolean exact)
  {
    try
    {
      Class localClass = Class.forName(className);
      if (!exact) {
        localClass = localClass.getComponentType();
      }
      return localClass;
    } catch (ClassNotFoundException ex) {
      String problemName = ex.getMessage();
      throw new NoClassDefFoundError(problemName);
    }
  }
  
  // A one-character string has its only character masked separately; longer ones pass through.
  private static char[] xorChars(String x) {
    char[] chars = x.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // A single-character input is masked with a fixed value here, before the keyed pass in
    // charsToString.
    chars[0] ^= 0x59;
    return chars;
  }
  
  // Unmasks the characters with a five-value repeating key.
  private static String charsToString(char[] chars) {
    int length = chars.length;
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 24;
          break;
        case 1:
          key = 81;
          break;
        case 2:
          key = 90;
          break;
        case 3:
          key = 30;
          break;
        default:
          key = 89;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < length);
    // Interning returns the pooled instance, so equal decoded names share one object.
    return new String(chars).intern();
  }
}
