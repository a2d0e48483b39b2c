/*
 * Declares no methods: it carries only the TYPE constant, which resolves the Baja Type for this
 * interface from a class cached in HoneywellComponentTypeCache, so implementing it only tags a
 * component with that type.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIHoneywellComponent extends BInterface {
  /**
   * TYPE is set by a method call, so it is not a compile-time constant, and reading it triggers
   * interface initialization, which runs begin$TYPE.
   */
  Type TYPE = begin$TYPE();

  /**
   * Reads the cached class first; a call that finds the cache filled skips the decoding and goes
   * straight to Sys.loadType.
   */
  static Type begin$TYPE() {
    Class typeClass = HoneywellComponentTypeCache.typeClass;
    if (typeClass == null) {
      // the type's class name is stored XOR-encoded
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        // The key cycles with period five by character index, e.g. index 7 gives 7 % 5 = 2 and key
        // 62.
        switch (i % 5) {
          case 0:
            key = 81;
            break;
          case 1:
            key = 9;
            break;
          case 2:
            key = 62;
            break;
          case 3:
            key = 103;
            break;
          default:
            key = 59;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      typeClass = HoneywellComponentTypeCache.loadClass(new String(chars).intern(), false);
      HoneywellComponentTypeCache.typeClass = typeClass;
    }
    return Sys.loadType(typeClass);
  }
}
