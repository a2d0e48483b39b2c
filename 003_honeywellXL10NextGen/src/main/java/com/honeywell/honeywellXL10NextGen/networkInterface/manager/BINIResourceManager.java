/*
 * Declares a Niagara type whose TYPE constant is resolved once, when the interface is initialized,
 * through ComponentClassLoader. It also declares one memory-calculation method for implementers.
 */
package com.honeywell.honeywellXL10NextGen.networkInterface.manager;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BINIResourceManager
{
  Type TYPE = begin$TYPE();

  /**
   * Resolves the type from the encoded class name and caches the loaded class.
   */
  static Type begin$TYPE()
  {
    // Reuses the class cached in ComponentClassLoader, so the XOR decoding and class lookup run
    // only while that field is still null.
    Class typeClass = ComponentClassLoader.cachedClass;
    if (typeClass == null)
    {
      char[] chars = "".toCharArray();
      int i = 0;
      // the first character is decoded before the length is checked
      do
      {
        int key;
        // Each character is XORed with one of five keys chosen by its index modulo 5, so position
        // 7 uses the key for case 2.
        switch (i % 5)
        {
          case 0:
            key = 71;
            break;
          case 1:
            key = 120;
            break;
          case 2:
            key = 8;
            break;
          case 3:
            key = 40;
            break;
          default:
            key = 102;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
        i++;
      }
      while (i < chars.length);
      typeClass = ComponentClassLoader.loadClass(new String(chars).intern(), false);
      ComponentClassLoader.cachedClass = typeClass;
    }
    return Sys.loadType(typeClass);
  }

  int calculateAndSetMemory(BComponent networkLogic, BComponent startSlotName, BIMacro endSlotName, BLogicModifiedEnum additionalBackground);
}
