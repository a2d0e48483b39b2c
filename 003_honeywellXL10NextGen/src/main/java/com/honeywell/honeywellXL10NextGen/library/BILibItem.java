/*
 * Defines the contract for a library item component: identity values (UUID, name, version, vendor
 * and type), owned components, attachments as ords or a single component, a description, load and
 * modified state, a custom attribute and the calls initialize, itemStarted and cleanUp. Its TYPE
 * is resolved the same way as its parent interface's, but through LibItemTypeHolder, which caches
 * the loaded class.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This interface carries all the methods that an implementing object must provide 
 */
public interface BILibItem
  extends BIHoneywellComponent
{
  public static final Type TYPE = initType();
  
  /**
   * Uses the cached LibItemTypeHolder.typeClass when it is set. Otherwise it XORs a stored name
   * with keys cycling by index mod 5 (index 6 gives 6 mod 5 = 1 and key 39), loads it with the
   * holder's loadClassNamed(name, false), caches the class and passes it to Sys.loadType.
   */
  static Type initType()
  {
    Class localClass = LibItemTypeHolder.typeClass;
    if (localClass == null)
    {
      char[] arrayOfChar = "".toCharArray();
      // each character is masked with a key chosen by its position
      int j = 0;
      do
      {
        int k;
        switch (j % 5)
        {
        case 0: 
          k = 76;
          break;
        case 1: 
          k = 39;
          break;
        case 2: 
          k = 75;
          break;
        case 3: 
          k = 12;
          break;
        default: 
          k = 52;
        }
        arrayOfChar[j] = ((char)(arrayOfChar[j] ^ k));
        j++;
      } while (j < arrayOfChar.length);
      String str = new String(arrayOfChar).intern();

      localClass = LibItemTypeHolder.typeClass = LibItemTypeHolder.loadClassNamed(str, false);
    }
    return Sys.loadType(localClass);
  }
  
  abstract void setItemComponents(BComponent[] components);
  
  abstract BComponent[] getItemComponents();
  
  abstract void initialize();
  
  abstract void cleanUp();
  
  abstract String getUUID();
  
  abstract void setUUID(String itemUUID);
  
  abstract String getItemName();
  
  abstract void setItemName(String itemName);
  
  abstract String getVersion();
  
  abstract void setVersion(String version);
  
  abstract int getItemType();
  
  abstract void setItemType(int itemType);
  
  abstract String getVendor();
  
  abstract void setVendor(String vendor);
  
  /**
   * The modified state is kept as an int flag rather than a boolean.
   */
  abstract void setModifiedFlag(int modifyFlag);
  
  abstract int getModifiedFlag();
  
  abstract BILibItem copyFromLibItem(BILibItem libItem);
  
  abstract BOrd[] getAttachments();
  
  abstract void setAttachments(BOrd[] attachments);
  
  abstract void itemStarted();
  
  abstract boolean isLoaded();
  
  abstract boolean isLogicLoaded();
  
  abstract void setLoaded(boolean loaded);
  
  abstract boolean getLoaded();
  
  /**
   * Both setLoaded and setLoadedAbs take the same boolean, so implementations must define how the
   * two setters differ.
   */
  abstract void setLoadedAbs(boolean loaded);
  
  abstract void setDescription(String description);
  
  abstract String getDescription();
  
  abstract boolean updateItemState();
  
  abstract int getCustomAttr();
  
  abstract void setCustomAttr(int attribute);
  
  abstract BComponent getAttachment();
  
  abstract void setAttachment(BComponent component);
}
