/*
 * Declares the Niagara interface type for components that check, and then report, a knob being
 * added from a slot of one component to a slot of another. Its TYPE is built by resolveType, which
 * reuses the class cached on PointClassResolverB or decodes a class name and stores the result
 * there.
 */
package com.honeywell.honeywellXL10NextGen.points;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIPointManager
  extends BInterface
{
  //region Type

  public static final Type TYPE = resolveType();

  /** Resolves the class of this interface once, caching it in PointClassResolverB. */
  static Type resolveType()
  {
    Class typeClass = PointClassResolverB.resolvedClass;
    if (typeClass == null)
    {
      char[] chars = "".toCharArray();
      int i, m;
      i = 0;
      m = chars.length;
      while (i < m)
      {
        // Each character is XORed with one of five keys picked by its index modulo 5, so index 7
        // takes the case 2 key.
        switch(i%5)
        {
            case 0: chars[i] = (char) (chars[i] ^ 0x64); break;
            case 1: chars[i] = (char) (chars[i] ^ 0x3a); break;
            case 2: chars[i] = (char) (chars[i] ^ 0x75); break;
            case 3: chars[i] = (char) (chars[i] ^ 0x68); break;
            default: chars[i] = (char) (chars[i] ^ 0x18); break;
        }
        i++;
      }
      String className = new String(chars).intern();
      typeClass = PointClassResolverB.resolveClass(className, false);
      PointClassResolverB.resolvedClass = typeClass;
    }
    return Sys.loadType(typeClass);
  }

  //endregion Type

  public int checkKnobAddTo(BComponent component, Slot slot, BComponent component2, Slot action);

  public int knobAddedTo(BComponent component, Slot slot, BComponent component2, Slot action);

}
