/*
 * Declares no methods, only its own TYPE, so it adds a distinct Baja type on top of
 * BILonApplication by which implementations can be identified; the type is resolved through
 * SubApplicationTypeCache and Sys.loadType.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.library.lon.BILonApplication;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BISubApplication extends BILonApplication {
  Type TYPE = begin$TYPE();

  static Type begin$TYPE() {
    Class typeClass = SubApplicationTypeCache.typeClass;
    if (typeClass == null) {
      // the type's class name is stored XOR-encoded
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        // Index 12 gives 12 % 5 = 2, so key 112 applies there.
        switch (i % 5) {
          case 0:
            key = 28;
            break;
          case 1:
            key = 85;
            break;
          case 2:
            key = 112;
            break;
          case 3:
            key = 113;
            break;
          default:
            key = 8;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      typeClass = SubApplicationTypeCache.loadClass(new String(chars).intern(), false);
      SubApplicationTypeCache.typeClass = typeClass;
    }
    return Sys.loadType(typeClass);
  }
}
