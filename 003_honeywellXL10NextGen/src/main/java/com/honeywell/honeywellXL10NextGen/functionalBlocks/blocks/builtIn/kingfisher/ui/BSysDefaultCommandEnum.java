/*
 * Frozen Baja enum of five system commands, Off, Auto, Heat, Cool and Emergencyheat, with ordinals
 * 1 to 5 that the int constants SYS_OFF to SYS_EMERGENCY_HEAT mirror. Both make methods look the
 * instance up in the enum's range by ordinal or by tag. The static block resolves the class once
 * and registers TYPE.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSysDefaultCommandEnum
  extends BFrozenEnum
{
  public static final BSysDefaultCommandEnum Off = new BSysDefaultCommandEnum(1);
  public static final BSysDefaultCommandEnum Auto = new BSysDefaultCommandEnum(2);
  public static final BSysDefaultCommandEnum Heat = new BSysDefaultCommandEnum(3);
  public static final BSysDefaultCommandEnum Cool = new BSysDefaultCommandEnum(4);
  public static final BSysDefaultCommandEnum Emergencyheat = new BSysDefaultCommandEnum(5);
  
  public final Type getType()
  {
    return TYPE;
  }
  
  // Unless asIs is set, the component type of the named class is returned.
  static Class resolveClass(String name, boolean asIs)
  {
    try {
      Class type = Class.forName(name);
      if (!asIs) {
        type = type.getComponentType();
      }
      return type;
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  /**
   * Ordinals run from 1 to 5, so 0 matches none of the declared constants.
   */
  public static final BSysDefaultCommandEnum make(int ordinal) { return (BSysDefaultCommandEnum)Off.getRange().get(ordinal, false); }
  
  public static final BSysDefaultCommandEnum make(String tag) { return (BSysDefaultCommandEnum)Off.getRange().get(tag); }
  
  static Class typeClass;
  
  public static final Type TYPE;
  
  static
  {
    // typeClass caches the resolved Class, so the decoding below runs only while it is still null.
    Class type = typeClass;
    if (type == null)
    {
      // the class name is XOR-decoded with a key that cycles over the character index
      char[] chars = "".toCharArray();
      int i = 0;
      do
      {
        int key;
        // The key cycles by index: 0 gives 66, 1 gives 112, 2 gives 68, 3 gives 119 and 4 gives
        // 90. For example, index 6 uses 112.
        switch (i % 5)
        {
        case 0: key = 66; break;
        case 1: key = 112; break;
        case 2: key = 68; break;
        case 3: key = 119; break;
        default: key = 90; break;
        }
        chars[i] = ((char)(chars[i] ^ key));
        i++;
      } while (i < chars.length);
      type = resolveClass(new String(chars).intern(), false);
      typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }
  
  /**
   * These int constants equal the instances' ordinals, so code can switch on an ordinal and
   * compare it with these names.
   */
  private BSysDefaultCommandEnum(int ordinal) { super(ordinal); } public static final int SYS_OFF = 1; public static final int SYS_AUTO = 2; public static final int SYS_HEAT = 3; public static final int SYS_COOL = 4; public static final int SYS_EMERGENCY_HEAT = 5;
}
