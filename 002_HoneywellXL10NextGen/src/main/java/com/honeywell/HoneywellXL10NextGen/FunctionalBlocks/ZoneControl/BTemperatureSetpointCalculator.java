/*
 * Defines a Baja component whose started hook creates its properties on its first start. The
 * property-name list and the class name are unmasked once, during class initialization. started
 * passes that list to generateProperties only while getNBlockID reports -1, then hands over to the
 * superclass start.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.ZoneControl;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTemperatureSetpointCalculator
  extends BHoneywellComponent
{
  public static final Type TYPE;
  static Class typeClass;
  public static boolean enabled;
  private static final String propertyNames = decode(toChars(""));

  static {
    Class type = typeClass;
    if (type == null) {
      type = classForName(decode(toChars("")), false);
      typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Properties are generated before super.started so they already exist when the base start logic
   * runs. A block whose ID is anything other than -1 keeps the properties it already has.
   */
  public void started() {
    if (-1 == getNBlockID()) {
      generateProperties(propertyNames);
    }
    super.started();
  }

  static Class classForName(String name, boolean asIs) {
    try {
      Class c = Class.forName(name);
      if (!asIs) {
        c = c.getComponentType();
      }
      return c;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // single-character constants get an extra mask; an empty one never returns
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // A one-character constant gets this 0x5c mask here and then decode's index-0 key 57 on top of
    // it.
    chars[0] ^= 0x5c;
    return chars;
  }

  // removes the five-value XOR mask from a string constant
  private static String decode(char[] chars) {
    int i = 0;
    do {
      int key;
      // Keys cycle by index mod 5, so index 8 gives 8 % 5 = 3 and uses 118.
      switch (i % 5) {
        case 0: key = 57; break;
        case 1: key = 40; break;
        case 2: key = 93; break;
        case 3: key = 118; break;
        default: key = 92; break;
      }
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
