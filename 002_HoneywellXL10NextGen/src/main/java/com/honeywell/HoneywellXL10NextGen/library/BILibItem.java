/*
 * Contract for a library item built on BIHoneywellComponent: an implementation holds identity and
 * descriptive fields, an array of item components, attachments as ORDs, a modified flag and a
 * loaded state, plus lifecycle hooks such as initialize, cleanup and itemStarted. Its TYPE is
 * resolved the same way as the parent's, through LibItemTypeCache, and hides the inherited TYPE
 * field, so BILibItem.TYPE names this interface's own Baja type.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BILibItem extends BIHoneywellComponent {
  Type TYPE = begin$TYPE();

  static Type begin$TYPE() {
    Class typeClass = LibItemTypeCache.typeClass;
    if (typeClass == null) {
      // the type's class name is stored XOR-encoded
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        // This five-key cycle differs from the parent interface's, e.g. index 3 uses key 29 here
        // but 103 there.
        switch (i % 5) {
          case 0:
            key = 68;
            break;
          case 1:
            key = 95;
            break;
          case 2:
            key = 98;
            break;
          case 3:
            key = 29;
            break;
          default:
            key = 99;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      typeClass = LibItemTypeCache.loadClass(new String(chars).intern(), false);
      LibItemTypeCache.typeClass = typeClass;
    }
    return Sys.loadType(typeClass);
  }

  /**
   * Components and attachments are exchanged as whole arrays rather than added one at a time.
   */
  void setItemComponents(BComponent[] itemComponents);

  BComponent[] getItemComponents();

  void initialize();

  void cleanup();

  String getUUID();

  void setUUID(String uuid);

  String getItemName();

  void setItemName(String itemName);

  String getVersion();

  void setVersion(String version);

  int getItemType();

  void setItemType(int itemType);

  String getVendor();

  void setVendor(String vendor);

  void setModifiedFlag(int modifiedFlag);

  int getModifiedFlag();

  /**
   * Takes another item as the source and returns a BILibItem; whether that is this object or a new
   * one is left to the implementation.
   */
  BILibItem copyFromLibItem(BILibItem source);

  BOrd[] getAttachments();

  void setAttachments(BOrd[] attachments);

  void itemStarted();

  /**
   * Two readers of the loaded state, isLoaded and getLoaded, and two writers, setLoaded and
   * setLoadedAbs, are declared separately; how they differ is left to the implementation.
   */
  boolean isLoaded();

  void setLoaded(boolean loaded);

  boolean getLoaded();

  void setLoadedAbs(boolean loaded);

  void setDescription(String description);

  String getDescription();

  boolean updateItemState();

  int getCustomAttr();

  void setCustomAttr(int customAttr);
}
