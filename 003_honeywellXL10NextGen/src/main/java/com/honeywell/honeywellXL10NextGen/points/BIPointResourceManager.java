/*
 * Declares the Niagara interface type with one operation, calculateAndSetMemory, which takes a
 * child and its parent component, the child's slot, a component and slot supplying facets, a
 * visiting macro, a modify operation and a widget, and returns an int. TYPE is resolved the way
 * the other point interfaces resolve theirs, with PointClassResolverC holding the cached class.
 */
package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public interface BIPointResourceManager
  extends BInterface
{
  //region Type

  public static final Type TYPE = resolveType();

  /** Resolves the class of this interface once, caching it in PointClassResolverC. */
  static Type resolveType()
  {
    Class typeClass = PointClassResolverC.resolvedClass;
    if (typeClass == null)
    {
      char[] chars = "".toCharArray();
      int i, m;
      i = 0;
      m = chars.length;
      while (i < m)
      {
        // The keys repeat every five characters, so indexes 0 and 5 share the first key.
        switch(i%5)
        {
            case 0: chars[i] = (char) (chars[i] ^ 0x54); break;
            case 1: chars[i] = (char) (chars[i] ^ 0x7f); break;
            case 2: chars[i] = (char) (chars[i] ^ 0x1b); break;
            case 3: chars[i] = (char) (chars[i] ^ 0x72); break;
            default: chars[i] = (char) (chars[i] ^ 0x1f); break;
        }
        i++;
      }
      String className = new String(chars).intern();
      typeClass = PointClassResolverC.resolveClass(className, false);
      // Once this is stored, a later call finds a non-null class and goes straight to Sys.loadType
      // without decoding.
      PointClassResolverC.resolvedClass = typeClass;
    }
    return Sys.loadType(typeClass);
  }

  //endregion Type

  public int calculateAndSetMemory(BComponent child, BComponent parent, Slot slotOfChild, BComponent maxFacetsChild, Slot facet, BIMacro visitorMacro, BLogicModifiedEnum operation, BWidget widget);

}
