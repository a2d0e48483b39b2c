/*
 * Contract for anything that holds points as an array of components, read and replaced whole
 * through one getter and setter pair. It extends BInterface directly, not BIHoneywellComponent, so
 * a class can offer points without taking on the other Honeywell interfaces, and its TYPE is
 * resolved through PointContainerTypeCache.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIPointContainer extends BInterface {
  Type TYPE = begin$TYPE();

  static Type begin$TYPE() {
    Class typeClass = PointContainerTypeCache.typeClass;
    if (typeClass == null) {
      // the type's class name is stored XOR-encoded
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        // Index 0 and every fifth index after it use key 40.
        switch (i % 5) {
          case 0:
            key = 40;
            break;
          case 1:
            key = 7;
            break;
          case 2:
            key = 31;
            break;
          case 3:
            key = 89;
            break;
          default:
            key = 103;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      typeClass = PointContainerTypeCache.loadClass(new String(chars).intern(), false);
      PointContainerTypeCache.typeClass = typeClass;
    }
    return Sys.loadType(typeClass);
  }

  BComponent[] getPoints();

  void setPoints(BComponent[] points);
}
