/*
 * Keeps a single configuration value of a function block in one numeric slot of the driven
 * component, named by slotName; configs 2 and 3 read as 0, and their setters do nothing. The value
 * is stored with its lowest bit inverted and is inverted again on read, so setConfig1(0) stores
 * 1.0 and getConfig1 then returns 0. Exceptions are printed and swallowed: a failed read returns
 * 0, and a failed write leaves the slot unchanged.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMaxConfig extends BObject implements IFunctionBlockConfig
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClassByName(decodeString(decodeChars("")), false)));

/////////Constants/////////
  private static final String slotName = decodeString(decodeChars(""));
///////////////////////////

//////////Overrided methods/////////
  public short getConfig1(BHoneywellComponent drivenHoneywellComponent) {
    short config = 0;
    try {
      // Truncates the double to int, then keeps the low 16 bits as a short.
      config = (short) (int) ((BStatusNumeric)drivenHoneywellComponent.get(slotName)).getValue();
      // Undoes the bit flip made by setConfig1, so a stored 5.0 returns 4.
      config ^= 1;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return config;
  }

  public short getConfig2(BHoneywellComponent drivenHoneywellComponent) {
    return 0;
  }

  public void setConfig1(BHoneywellComponent drivenHoneywellComponent,
                         byte config1Val) {
    try {
      // Signed bytes are stored without unsigned conversion: -3 becomes -4 and is stored as -4.0,
      // which getConfig1 turns back into -3.
      config1Val ^= 1;
      ((BStatusNumeric)drivenHoneywellComponent.get(slotName)).setValue((double)config1Val);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setConfig2(BHoneywellComponent drivenHoneywellComponent,
                         byte config2Val) {
    return;
  }

  @Override
  public short getConfig3(BHoneywellComponent drivenHoneywellComponent) {
    return 0;
  }

  @Override
  public void setConfig3(BHoneywellComponent drivenHoneywellComponent, byte configVal) {
    return;
  }
//////////////////////////////////////////////////////////////

  /**
   * Loads a class by name; with keepClass false the component type of the named array class is returned.
   */
  static Class loadClassByName(String className, boolean keepClass) {
    try {
      Class loaded = Class.forName(className);
      if (!keepClass) {
        loaded = loaded.getComponentType();
      }
      return loaded;
    } catch (ClassNotFoundException e) {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  private static char[] decodeChars(String s) {
    char[] chars = s.toCharArray();
    // a single character gets an extra mask
    if (chars.length < 2) {
      // A one-character input gets this extra mask before the position keys are applied.
      chars[0] ^= 0x51;
    }
    return chars;
  }

  private static String decodeString(char[] chars) {
    int i = 0;
    do {
      int key;
      // The key is picked by index mod 5 and repeats every five characters.
      switch (i % 5) {
        case 0:
          key = 71;
          break;
        case 1:
          key = 6;
          break;
        case 2:
          key = 66;
          break;
        case 3:
          key = 109;
          break;
        default:
          key = 81;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    // Interning lets equal decoded names share one instance.
    return new String(chars).intern();
  }
}
