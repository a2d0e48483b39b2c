/*
 * Upgrades a restored input-point component after the BVersionManager restore. When restoreNeeded
 * is set, it applies the Nv unit facets first. It tries a structured-Nv upgrade only for data
 * stored under a version older than a threshold constant. It falls back to the general
 * upgradeComponent whenever that upgrade was skipped or returned false. Exceptions are caught and
 * traced, not rethrown.
 */
package com.honeywell.HoneywellXL10NextGen.Restorer;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public class BInputPointRestorer
  extends BVersionManager
{
  public static final Type TYPE;
  static Class typeClass;
  private static final String[] messages = { decode(toChars("")),
    decode(toChars("")), decode(toChars("")) };

  static {
    Class type = typeClass;
    if (type == null) {
      type = classForName(decode(toChars("")), false);
      typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }
  
  public Type getType() { return TYPE; }
  
  public void restore(BComponent c) {
    try {
      super.restore(c);
      if (restoreNeeded) {
        BUtilityClass.LOG.trace(messages[0] + c.getName());
        applyNvUnitFacets(c, null);
        boolean isUpgradeStructuredNvSuccessfull = false;
        if (storedVersion.compareTo(new Version(messages[1])) < 0) {
          isUpgradeStructuredNvSuccessfull = upgradeStructuredNv(c);
        }
        // Example: if the stored version is newer or equal, the flag stays false and
        // upgradeComponent runs. If the stored version is older and upgradeStructuredNv returns
        // true, upgradeComponent is skipped.
        if (!isUpgradeStructuredNvSuccessfull) {
          upgradeComponent(c);
        }
      }
    } catch (Exception e) {
      BUtilityClass.LOG.trace(messages[2], e);
    }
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
    // A one-character constant gets 0x3d here and decode's index-0 key 40 on top of it.
    chars[0] ^= 0x3d;
    return chars;
  }

  // removes the five-value XOR mask from a string constant
  private static String decode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0: key = 40; break;
        case 1: key = 106; break;
        case 2: key = 17; break;
        case 3: key = 111; break;
        default: key = 61; break;
      }
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
