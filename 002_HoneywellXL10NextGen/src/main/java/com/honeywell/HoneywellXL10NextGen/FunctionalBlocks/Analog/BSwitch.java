package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Switch function block.
 */
public class BSwitch extends BHoneywellComponent {
  /**
   * Type for BSwitch.
   */
  public static final Type TYPE = Sys.loadType(BSwitch.class);

  /**
   * Get the type.
   */
  @Override
  public Type getType() {
    return TYPE;
  }

  @Override
  public void started() {
    // If NBlockID is not set atStartup then generate properties
    if (-1 == getNBlockID()) {
      generateProperties(propertySetName);
    }
    super.started();
  }

  /**
   * Name of the property set used to create properties at startup.
   */
  private static final String propertySetName = decodeString(decodeChars(""));

  // first step of decoding the stored string constants
  private static char[] decodeChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0xc;
    }
    return chars;
  }

  // second step: xor every char with a rotating five-value key
  private static String decodeString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 49;
          break;
        case 1:
          key = 63;
          break;
        case 2:
          key = 97;
          break;
        case 3:
          key = 12;
          break;
        default:
          key = 12;
          break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }

}
