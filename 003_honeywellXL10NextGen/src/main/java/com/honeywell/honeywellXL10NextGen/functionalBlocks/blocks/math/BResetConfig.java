/*
 * Supplies the controller configuration interface for the reset block, which has no configuration
 * fields. Every getter reports 0, and every setter ignores its block and value. Only the type
 * registration in TYPE does real work, resolving its class name through decode at class load.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BResetConfig
  extends BObject
  implements IFunctionBlockConfig
{
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = BResetConfig.findClass(decode(""), false)) : typeClass);
  
  public Type getType() {
    return TYPE;
  }
  

  /**
   * Returns 0 whatever block is passed, so callers reading three config fields get zeros for this
   * block type.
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
    return 0;
  }
  
  public void setConfig3(BHoneywellComponent blk, byte value) {}
  
  // Loads the named class; unless exact is set, its component type is returned instead.
  static Class findClass(String name, boolean exact)
  {
    try {
      Class found = Class.forName(name);
      if (!exact) {
        found = found.getComponentType();
      }
      return found;
    } catch (ClassNotFoundException ex) {
      String message = ex.getMessage();
      // Rethrown as an Error, so the static TYPE initializer needs no checked-exception handler.
      throw new NoClassDefFoundError(message);
    }
  }
  
  // Unmasks the characters with a five-value repeating key.
  private static String decode(String encoded) {
    // Each character is XORed with the key picked by i % 5, so the sixth character reuses the
    // first key.
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 47;
          break;
        case 1:
          key = 89;
          break;
        case 2:
          key = 111;
          break;
        case 3:
          key = 69;
          break;
        default:
          key = 55;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < length);
    // Interning makes equal decoded strings share one pooled instance.
    return new String(chars).intern();
  }
}
