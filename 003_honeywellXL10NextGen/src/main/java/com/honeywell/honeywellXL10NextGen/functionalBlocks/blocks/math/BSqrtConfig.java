/*
 * Adapts a square-root function block to the controller's three-field configuration interface,
 * exposing one numeric slot as the third field. The slot name is decoded once at class load.
 * getConfig3 and setConfig3 look that slot up on the given block and read or write its
 * BStatusNumeric, printing and swallowing any failure. The first two fields have no backing slot
 * and stay at 0.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSqrtConfig
  extends BObject
  implements IFunctionBlockConfig
{
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = BSqrtConfig.findClass(charsToString(xorChars("")), false)) : typeClass);
  private static final String slotName = charsToString(xorChars(""));
  
  public Type getType() {
    return TYPE;
  }
  

  /**
   * This block has no first or second setting, so these getters return 0 and their setters ignore
   * the value.
   */
  public short getConfig1(BHoneywellComponent blk)
  {
    return 0;
  }
  
  public short getConfig2(BHoneywellComponent blk)
  {
    return 0;
  }
  
  public void setConfig1(BHoneywellComponent blk, byte value) {}
  
  public void setConfig2(BHoneywellComponent blk, byte value) {}
  
  public short getConfig3(BHoneywellComponent blk)
  {
    try
    {
      // The double is truncated toward zero and narrowed to 16 bits, so 2.9 gives 2 and -1.5 gives
      // -1.
      return (short)(int)((BStatusNumeric)blk.get(slotName)).getValue();
    }
    catch (Exception e) {
      // A missing or mistyped slot ends here, and the getter returns 0.
      e.printStackTrace(); }
    return 0;
  }
  

  /**
   * The byte parameter limits stored values to -128..127. The write changes the struct already in
   * the slot.
   */
  public void setConfig3(BHoneywellComponent blk, byte value)
  {
    try {
      ((BStatusNumeric)blk.get(slotName)).setValue(value);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  // Loads the named class; unless exact is set, its component type is returned instead.
  static Class findClass(String className, boolean exact)
  {
    try
    {
      Class foundClass = Class.forName(className);
      if (!exact) {
        foundClass = foundClass.getComponentType();
      }
      return foundClass;
    } catch (ClassNotFoundException ex) {
      String problemName = ex.getMessage();
      // Rethrown as an Error, so the static TYPE initializer needs no checked-exception handler.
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
    // A single-character input is masked with a fixed value here, before the keyed pass.
    chars[0] ^= 4;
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
          key = 6;
          break;
        case 1:
          key = 10;
          break;
        case 2:
          key = 101;
          break;
        case 3:
          key = 107;
          break;
        default:
          key = 4;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < length);
    // Interning makes equal decoded strings share one pooled instance.
    return new String(chars).intern();
  }
}
