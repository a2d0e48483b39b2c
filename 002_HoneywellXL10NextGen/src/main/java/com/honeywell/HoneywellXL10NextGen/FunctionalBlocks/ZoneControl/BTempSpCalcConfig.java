/*
 * Acts as a function-block configuration that holds nothing. The three getConfig methods each
 * return 0 for any component, and the three setConfig methods ignore both of their arguments. Its
 * static initializer unmasks a class name, resolves it through classForName and registers the
 * result with Sys.loadType, so getType hands every caller one shared Type.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.ZoneControl;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTempSpCalcConfig
  extends BObject
  implements IFunctionBlockConfig
{
  public static final Type TYPE;
  static Class typeClass;

  static {
    Class type = typeClass;
    if (type == null) {
      // the class name is stored XOR-masked with a five-value key
      char[] chars = "".toCharArray();
      int i = 0;
      do {
        int key;
        // The key depends only on position: index 0 uses 65, and index 7 gives 7 % 5 = 2 and so
        // 84, so the five keys repeat every five characters.
        switch (i % 5) {
          case 0: key = 65; break;
          case 1: key = 12; break;
          case 2: key = 84; break;
          case 3: key = 20; break;
          default: key = 85; break;
        }
        chars[i] ^= key;
        i++;
      } while (i < chars.length);
      type = classForName(new String(chars).intern(), false);
      typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }
  
  public Type getType() { return TYPE; }
  
  public short getConfig1(BHoneywellComponent value) {
    return 0;
  }
  
  public short getConfig2(BHoneywellComponent value) {
    return 0;
  }
  
  public void setConfig1(BHoneywellComponent value, byte config) {}
  
  public void setConfig2(BHoneywellComponent value, byte config) {}
  
  public short getConfig3(BHoneywellComponent value) {
    return 0;
  }
  
  public void setConfig3(BHoneywellComponent value, byte config) {}

  /**
   * With asIs false, the component type of the loaded class is returned instead of the class
   * itself. A ClassNotFoundException is rethrown as NoClassDefFoundError, so a failed lookup
   * aborts class initialization.
   */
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
}
