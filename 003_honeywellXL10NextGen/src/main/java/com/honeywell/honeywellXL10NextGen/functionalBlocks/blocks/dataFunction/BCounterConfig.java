/*
 * Implements IFunctionBlockConfig with fixed behaviour: each of the three config getters returns
 * 0, and each setter ignores both its component and its value, so the reported values stay zero
 * after any sequence of calls. Its TYPE is resolved at class load by decoding the class name with
 * this class's own XOR routine, whose key sequence differs from the block class's.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCounterConfig
  extends BObject implements IFunctionBlockConfig
{
  static Class cachedClass;
  
  /**
   * TYPE is loaded from the component type of the named class, and the resolved class is cached in
   * cachedClass.
   */
  public static final Type TYPE = Sys.loadType(cachedClass == null ? (cachedClass = loadClass(unscrambleString("".toCharArray()), false)) : cachedClass);
  
  public Type getType() { return TYPE; }
  
  /**
   * Returns 0 for any component, including null, because the argument is never read.
   */
  public short getConfig1(BHoneywellComponent c) { return 0; }
  
  public short getConfig2(BHoneywellComponent c) { return 0; }
  

  /**
   * Discards the value, so a later getConfig1 still returns 0.
   */
  public void setConfig1(BHoneywellComponent c, byte value) {}
  

  public void setConfig2(BHoneywellComponent c, byte value) {}
  

  public short getConfig3(BHoneywellComponent c) { return 0; }
  

  public void setConfig3(BHoneywellComponent c, byte value) {}
  
  public BCounterConfig() {}
  
  // Resolves a class by name; with flag false the component type of the named array class is returned
  static Class loadClass(String s, boolean flag) { try { Class obj = Class.forName(s);
      return flag ? obj : obj.getComponentType(); } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    } }
  
  // XORs each character with a repeating five-value key
  private static String unscrambleString(char[] cs)
  {
    // Uses the same position-modulo-5 scheme as the block class but with different keys, so a
    // literal decoded here must have been encoded with these keys.
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 7;
          break;
        case 1:
          key = 33;
          break;
        case 2:
          key = 124;
          break;
        case 3:
          key = 91;
          break;
        default:
          key = 75;
          break;
      }
      cs[i] = (char)(cs[i] ^ key);
      i++;
    } while (i < cs.length);
    return new String(cs).intern();
  }
}
