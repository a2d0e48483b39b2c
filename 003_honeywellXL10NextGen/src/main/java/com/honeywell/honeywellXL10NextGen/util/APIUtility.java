package com.honeywell.honeywellXL10NextGen.util;

import com.honeywell.honeywellXL10NextGen.factory.FactoryManager;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;

/**
 * Small helpers around the host API: the session part of an ord, slot flags, display names and
 * the terminal labels of an address.
 */
public final class APIUtility
{
  private static final String SECURE_SESSION = "|foxs:";
  private static final String SESSION = "|fox:";
  private static final String DISPLAY_NAMES = "displayNames";

  private APIUtility()
  {
  }

  /** The session part of the ord: the secure one when the ord goes through it, else the plain one. */
  public static String getFoxType(String ord)
  {
    return (ord != null && ord.indexOf(SECURE_SESSION) != -1) ? SECURE_SESSION : SESSION;
  }

  /** Marks the property of the component non-critical: changing it does not ask for a save at once. */
  public static void updateNonCriticalFlag(BComponent component, Property property)
  {
    int flags = component.getFlags(property);
    if ((flags & Flags.NON_CRITICAL) == 0)
      component.setFlags(property, flags | Flags.NON_CRITICAL);
  }

  /** Gives the slot of the component the display name, kept in its display names map. */
  public static void setDisplayName(BComponent component, String slotName, BFormat displayName, Context cx)
  {
    Map names = new LinkedHashMap();
    BValue current = component.get(DISPLAY_NAMES);
    if (current instanceof BNameMap)
    {
      String[] list = ((BNameMap)current).list();
      for (int i = 0; i < list.length; i++)
        names.put(list[i], ((BNameMap)current).get(list[i]));
    }
    names.put(slotName, displayName);
    if (current == null)
      component.add(DISPLAY_NAMES, BNameMap.make(names), Flags.HIDDEN | Flags.READONLY, null, cx);
    else
      component.set(DISPLAY_NAMES, BNameMap.make(names), cx);
  }

  /** The terminal labels of the addresses, as the controller model of the macro names them. */
  public static String[] getLabels(IOAddressDetails addressDetails, BIMacro macro)
  {
    return FactoryManager.getInstance().getModelFactory(macro.getControllerModel())
      .getIoInfoObject().getAddressLabel(addressDetails);
  }
}
