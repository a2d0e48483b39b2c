/*
 * Stores three byte-sized configuration values of a function block in numeric slots of the driven
 * component, and reads them back as shorts through the IFunctionBlockConfig methods. Config 1 maps
 * to slotNames[2], config 2 to slotNames[1] and config 3 to slotNames[0]. Each setter turns a
 * negative byte into its unsigned form unless BSwitch.modeFlag is nonzero, and each getter
 * truncates the stored double. Any exception is printed and swallowed, so a getter then returns 0
 * and a setter leaves the slot as it was.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEncodeConfig extends BObject implements IFunctionBlockConfig
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Caches the class resolved for TYPE, so the lookup on the next line runs only once.
   */
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClassByName(decodeString(decodeChars("")), false)));

//////////////Constants/////////
  private static final String[] slotNames = {decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
/////////////////////////////////


//////////////Overrided methods//////////////////
  /**
   * Get the first config
   */
  public short getConfig1(BHoneywellComponent drivenHoneywellComponent) {
    short config = 0;
    try {
      // Casting to int first truncates toward zero, and the cast to short then keeps the low 16
      // bits; a stored 253.0 reads back as 253, and 12.7 as 12.
      config = (short) (int) ((BStatusNumeric)drivenHoneywellComponent.get(slotNames[2])).getValue();
    } catch (Exception e) {
      // A failed lookup or cast is only printed here; config keeps its initial 0.
      e.printStackTrace();
    }
    return config;
  }

  /**
   * get the second config
   */
  public short getConfig2(BHoneywellComponent drivenHoneywellComponent) {
    short config = 0;
    try {
      config = (short) (int) ((BStatusNumeric)drivenHoneywellComponent.get(slotNames[1])).getValue();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return config;
  }

  /**
   * set the first config
   */
  public void setConfig1(BHoneywellComponent drivenHoneywellComponent,
                         byte config) {
    try {
      // stored as an unsigned byte value
      int value;
      if (config < 0) {
        // Adding 256 maps -128..-1 onto 128..255, so -3 becomes 253.
        value = 256 + config;
        // When BSwitch.modeFlag is nonzero the signed value is kept, so -3 is stored as -3.
        if (BSwitch.modeFlag != 0) {
          value = config;
        }
      } else {
        value = config;
      }
      ((BStatusNumeric)drivenHoneywellComponent.get(slotNames[2])).setValue(value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * set the second config
   */
  public void setConfig2(BHoneywellComponent drivenHoneywellComponent,
                         byte config) {
    try {
      // stored as an unsigned byte value
      int value;
      if (config < 0) {
        value = 256 + config;
        if (BSwitch.modeFlag != 0) {
          value = config;
        }
      } else {
        value = config;
      }
      ((BStatusNumeric)drivenHoneywellComponent.get(slotNames[1])).setValue(value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public short getConfig3(BHoneywellComponent drivenHoneywellComponent) {
    short config = 0;
    try {
      // Config 3 reads slotNames[0], the slot that setConfig3 writes, with the same int-then-short
      // truncation.
      config = (short) (int) ((BStatusNumeric)drivenHoneywellComponent.get(slotNames[0])).getValue();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return config;
  }

  @Override
  public void setConfig3(BHoneywellComponent drivenHoneywellComponent, byte configVal) {
    try {
      // stored as an unsigned byte value
      int value;
      if (configVal < 0) {
        value = 256 + configVal;
        if (BSwitch.modeFlag != 0) {
          value = configVal;
        }
      } else {
        value = configVal;
      }
      ((BStatusNumeric)drivenHoneywellComponent.get(slotNames[0])).setValue(value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
//////////////////////////////////////////////

  /**
   * Loads a class by name; with keepClass false the component type of the named array class is returned.
   */
  static Class loadClassByName(String className, boolean keepClass) {
    try {
      Class loaded = Class.forName(className);
      if (!keepClass) {
        // Class.forName on an array class name yields the array class; getComponentType gives its
        // element class, or null if the named class is not an array.
        loaded = loaded.getComponentType();
      }
      return loaded;
    } catch (ClassNotFoundException e) {
      String message = e.getMessage();
      // Rethrown as an Error so that the static TYPE initializer, which cannot throw checked
      // exceptions, can call this method.
      throw new NoClassDefFoundError(message);
    }
  }

  private static char[] decodeChars(String s) {
    char[] chars = s.toCharArray();
    // a single character gets an extra mask
    if (chars.length < 2) {
      // A one-character input is XORed with this extra mask before decodeString applies its
      // position keys.
      chars[0] ^= 0x20;
    }
    return chars;
  }

  private static String decodeString(char[] chars) {
    int i = 0;
    do {
      int key;
      // The key repeats every five characters and is picked by index mod 5, so index 7 uses the
      // case 2 key.
      switch (i % 5) {
        case 0:
          key = 60;
          break;
        case 1:
          key = 60;
          break;
        case 2:
          key = 19;
          break;
        case 3:
          key = 47;
          break;
        default:
          key = 32;
          break;
      }
      // The array is changed in place, which overwrites the caller's chars.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    // Interning lets equal results share one String instance.
    return new String(chars).intern();
  }
}
