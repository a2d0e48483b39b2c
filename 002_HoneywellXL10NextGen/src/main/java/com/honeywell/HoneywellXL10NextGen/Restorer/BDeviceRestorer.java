/*
 * Upgrades a restored device component on top of the BVersionManager restore. Once restoreNeeded
 * is set, it fixes the loaded flag, turns a library-item modified flag of -1 into 1, and applies
 * the Nv unit facets. It then replaces the flags of one named slot and calls updateDeviceTemplate.
 * That method rebuilds the device template from the child application's logic category and
 * features, but only for data stored under a version older than a threshold constant. Any
 * Exception is caught and traced, so a failure partway leaves the earlier steps applied.
 */
package com.honeywell.HoneywellXL10NextGen.Restorer;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public class BDeviceRestorer
  extends BVersionManager
{
  public static final Type TYPE;
  static Class typeClass;
  private static final String[] messages = { decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")), decode(toChars("")) };

  static {
    Class type = typeClass;
    if (type == null) {
      type = classForName(decode(toChars("")), false);
      typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }
  
  public Type getType() {
    return TYPE;
  }
  
  public void restore(BComponent c) {
    try {
      super.restore(c);
      if (restoreNeeded) {
        BUtilityClass.LOG.trace(messages[6] + c.getName());
        BAppLogicRestorer.fixLoadedFlag(c);
        if ((c instanceof BILibItem) && (-1 == ((BILibItem)c).getModifiedFlag())) {
          ((BILibItem)c).setModifiedFlag(1);
        }
        applyNvUnitFacets(c, null);
        BUtilityClass.LOG.trace(messages[4]);
        // setFlags replaces the slot's whole flag set with the value 2 rather than adding to it.
        // The same name in messages[3] is read back as the BIApplication child in
        // updateDeviceTemplate.
        c.setFlags(c.getSlot(messages[3]), 2);
        updateDeviceTemplate(c);
      }
    } catch (Exception e) {
      BUtilityClass.LOG.trace(messages[5], e);
    }
  }
  
  public void updateDeviceTemplate(BComponent c) {
    boolean ft = BVersionManager.fallThrough;
    BUtilityClass.LOG.trace(messages[0] + storedVersion);
    BUtilityClass.LOG.trace(messages[2] + c.getName());
    Version v = new Version(messages[1]);
    if (storedVersion.compareTo(v) < 0) {
      // The child must be a BIApplication and the component itself a BLonSpyder. Either failed
      // cast throws, and when called from restore that exception is caught and only traced.
      BIApplication bia = (BIApplication)c.get(messages[3]);
      ((BLonSpyder)c).setDeviceTemplate(bia.getLogicCategory(), bia.getAppFeatures());
    }
    if (ft) BUtilityClass.flag = !BUtilityClass.flag;
  }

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

  // single-character constants get an extra mask; an empty one never returns
  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // A one-character constant gets 0x61 here and decode's index-0 key 51 on top of it.
    chars[0] ^= 0x61;
    return chars;
  }

  // removes the five-value XOR mask from a string constant
  private static String decode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 51; break;
        case 1: key = 36; break;
        case 2: key = 10; break;
        case 3: key = 73; break;
        default: key = 97; break;
      }
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
