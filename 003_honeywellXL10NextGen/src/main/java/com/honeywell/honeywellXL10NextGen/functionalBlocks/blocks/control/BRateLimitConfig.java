/*
 * Supplies the configuration object for the rate-limit function block through
 * IFunctionBlockConfig; every config getter returns 0 and every setter ignores its arguments and
 * stores nothing. The class registers its Type when it loads, resolving the class named by a
 * string that unscrambleString produces and passing it through loadComponentClass.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRateLimitConfig extends BObject implements IFunctionBlockConfig
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //---------------------------------------------------------------------------
  // Type
  //---------------------------------------------------------------------------

  /**
   * Return the Type for this class.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BRateLimitConfig.class
   */
  public Type getType() { return TYPE; }
  /**
   * typeClass caches the resolved Class, so the lookup runs only while it is still null.
   */
  public static final Type TYPE = Sys.loadType(BRateLimitConfig.typeClass != null?BRateLimitConfig.typeClass:(BRateLimitConfig.typeClass = loadComponentClass(unscrambleString("".toCharArray()), false)));
  static Class typeClass;
  /*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/

  //----------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------
  public BRateLimitConfig()
  {
    super();
  }

  //----------------------------------------------------------------------
  // IFunctionBlockConfig implementation
  //----------------------------------------------------------------------

  public short getConfig1(BHoneywellComponent fblock) {
    // The result is 0 whatever block is passed; the other getters behave the same way.
    return 0;
  }

  public short getConfig2(BHoneywellComponent fblock) {
    return 0;
  }

  /**
   * No state is kept, so a later getConfig1 still returns 0.
   */
  public void setConfig1(BHoneywellComponent fblock, byte config1) {
  }

  public void setConfig2(BHoneywellComponent fblock, byte config2) {
  }
  public short getConfig3(BHoneywellComponent fblock) {
    return 0;
  }
  public void setConfig3(BHoneywellComponent fblock, byte config3){}

  // Loads the named class; unless arrayType is set, the component type of the loaded class is returned.
  static Class loadComponentClass(String className, boolean arrayType) {
    try {
      // An unknown name raises ClassNotFoundException, rethrown as NoClassDefFoundError with the
      // same message.
      Class loaded = Class.forName(className);
      if (!arrayType) {
        // getComponentType returns null for a non-array class, so with arrayType false only an
        // array class name yields a usable type.
        loaded = loaded.getComponentType();
      }
      return loaded;
    } catch (ClassNotFoundException e) {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  // Decodes a string by XORing each character with a repeating five-value key.
  private static String unscrambleString(char[] chars) {
    int i = 0;
    do {
      int key;
      // The key cycles by index: 0→32, 1→49, 2→112, 3→95, 4→104, and index 5 uses 32 again.
      switch (i % 5) {
        case 0:
          key = 32;
          break;
        case 1:
          key = 49;
          break;
        case 2:
          key = 112;
          break;
        case 3:
          key = 95;
          break;
        default:
          key = 104;
          break;
      }
      // The passed array is overwritten in place.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
