/*
 * Declares what a component under a virtual parent must offer: leasing the parent (optionally at
 * an index), subscribing and unsubscribing it, and returning the parent as a component, as a
 * BIXL10VirtualParent, and its nav ORD. TYPE is computed once when the interface initializes,
 * through loadType, which reuses any class already cached in ChildTypeCache.
 */
package com.honeywell.honeywellXL10NextGen.xl10virtual;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIXL10VirtualChild
  extends BInterface {

  static final Type TYPE = loadType();

  /**
   * Decodes the XOR-encoded class name, caches the loaded class and returns its type.
   */
  static Type loadType() {
    Class typeClass = ChildTypeCache.typeClass;
    if (typeClass == null) {
      char[] chars = "".toCharArray();
      int i = 0;
      do {
        int key;
        // Each character is XORed with one of five keys picked by i % 5, so positions 0, 5 and 10
        // share the same key.
        switch (i % 5) {
        case 0: key = 71; break;
        case 1: key = 74; break;
        case 2: key = 65; break;
        case 3: key = 31; break;
        default: key = 126; break;
        }
        chars[i] = (char) (chars[i] ^ key);
        i++;
      } while (i < chars.length);
      typeClass = ChildTypeCache.loadClass(new String(chars).intern(), false);
      ChildTypeCache.typeClass = typeClass;
    }
    return Sys.loadType(typeClass);
  }

  public void leaseVirtualParent();

  public void leaseVirtualParent(int indexInVirtualParent);

  public void subscribeVirtualParent();

  public void unsubscribeVirtualParent();

  public javax.baja.sys.BComponent getVirtualParentComponent();

  public BIXL10VirtualParent getVirtualParent();

  public BOrd getNavOrd();

}
