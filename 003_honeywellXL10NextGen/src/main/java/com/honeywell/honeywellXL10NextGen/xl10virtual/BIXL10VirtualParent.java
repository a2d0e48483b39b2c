/*
 * Declares the callbacks a virtual parent receives (subscribed, unsubscribed, componentInUse,
 * componentNotInUse) plus its nav ORD. TYPE is resolved once at interface initialization by
 * loadType, which decodes a class name only when ParentTypeCache holds no class yet, stores the
 * result there, and hands it to Sys.loadType.
 */
package com.honeywell.honeywellXL10NextGen.xl10virtual;

import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIXL10VirtualParent
  extends BInterface {

  static final javax.baja.sys.Type TYPE = loadType();

  /**
   * Decodes the XOR-encoded class name, caches the loaded class and returns its type.
   */
  static Type loadType() {
    Class typeClass = ParentTypeCache.typeClass;
    if (typeClass == null) {
      char[] chars = "".toCharArray();
      int i = 0;
      do {
        int key;
        switch (i % 5) {
        case 0: key = 20; break;
        case 1: key = 75; break;
        case 2: key = 76; break;
        case 3: key = 78; break;
        default: key = 44; break;
        }
        chars[i] = (char) (chars[i] ^ key);
        i++;
      } while (i < chars.length);
      typeClass = ParentTypeCache.loadClass(new String(chars).intern(), false);
      // Once cached, later calls skip the decoding loop entirely.
      ParentTypeCache.typeClass = typeClass;
    }
    return Sys.loadType(typeClass);
  }

  public void subscribed();

  public void unsubscribed();

  public BOrd getNavOrd();

  public void componentInUse();

  public void componentNotInUse();
}
