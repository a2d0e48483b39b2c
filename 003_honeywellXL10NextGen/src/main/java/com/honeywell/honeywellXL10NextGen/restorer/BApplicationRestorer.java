/*
 * Brings a loaded application component up to date by applying fixes chosen by its stored version.
 * A logic category of 0 is first raised to 1 when a named slot exists, then the inherited restore
 * runs. Only when restoreFlag is set afterwards does it fix the loaded flag, set the version, and
 * compare compVer against version thresholds to copy the controller model from the root macro,
 * restore network-interface data through each NI manager, rebuild the resource manager slot, mark
 * the item modified, update the logic category, set an integer slot and correct the UI calibration
 * offset. Any exception is trace-logged and swallowed.
 */
package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BLibResourceManager;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public class BApplicationRestorer extends BVersionManager
{
  public void restore(BComponent component)
  {
    // Taken once, before any work; it decides whether each index loop below starts with its bounds
    // check.
    int retries = retryCount;
    try
    {
      BIApplication application = (BIApplication)component;
      // This runs before super.restore, so the category is already 1 when the superclass runs.
      if (component.get(strings[3]) != null && application.getLogicCategory() == 0)
      {
        application.setLogicCategory(1);
      }
      super.restore(component);
      if (restoreFlag)
      {
        BUtilityClass.LOG.trace(new StringBuffer(strings[0])
                                    .append(component.getName())
                                    .toString());
        BAppLogicRestorer.fixLoadedFlag(component);
        this.setVersion(component, null);
        // compareTo below 0 means compVer is older than the parsed threshold; each of the
        // following blocks applies only to components older than, or within, its threshold.
        if ((compVer.compareTo(new Version(strings[6]))) < 0)
        {
          BIMacro macro = ((BIMacro)component);
          // The controller model is copied only when the root macro is itself an application; any
          // other root leaves the model unchanged.
          BIMacro rootMacro = BUtilityClass.getRootMacroItem(macro);
          if (rootMacro instanceof BIApplication)
          {
            macro.setControllerModel(rootMacro.getControllerModel());
          }
        }
        if ((compVer.compareTo(new Version(strings[10]))) < 0)
        {
          // The managers come from the factory for this component's controller model, so that
          // model must already be set when this block runs.
          BINIManager[] niManagers = BUtilityClass.getModelFactoryReference(((BIMacro)component).getControllerModel())
                                         .getApplicationManager().getNIManagers((BIMacro)component);
          int index = 0;
          // the bounds check runs before the first element unless retryCount is set
          boolean checkBounds = retries == 0;
          // The loop alternates between a bounds check and handling one manager, toggling
          // checkBounds each time.
          while (true)
          {
            if (checkBounds)
            {
              if (index >= niManagers.length)
              {
                // After all managers are handled, a component whose root library item is not an
                // ISpyderDevice and that has the named slot gets that slot removed and re-added
                // holding a new BLibResourceManager, with the flag value shown.
                if (((! ((BUtilityClass.getRootLibItem(((BILibItem)component)) instanceof ISpyderDevice)))) && ((component.get(strings[5]) != null)))
                {
                  component.remove(strings[5]);
                  BUtilityClass.LOG.trace(strings[1]);
                  component.add(strings[5],new BLibResourceManager(),65540,null);
                }
                break;
              }
              checkBounds = false;
            }
            else
            {
              // For each manager, the NI flags are restored before the NI itself.
              niManagers[index].restoreNIFlags(component,compVer);
              niManagers[index].restoreNI(component,compVer);
              index += 1;
              checkBounds = true;
            }
          }
        }
        if ((compVer.compareTo(new Version(strings[4]))) < 0)
        {
          BUtilityClass.LOG.trace(new StringBuffer(strings[9])
                                      .append(component.getName())
                                      .toString());
          BUtilityClass.setLibItemModifiedFlag(((BILibItem)component));
        }
        this.updateLogicCategory(component);
        // Two half-open version windows: compVer at least strings[12] and below strings[8], or at
        // least strings[11] and below strings[7]; inside either, the named slot is set to 1.
        if ((((compVer.compareTo(new Version(strings[12])) >= 0) && ((compVer.compareTo(new Version(strings[8])) < 0))) || ((compVer.compareTo(new Version(strings[11])) >= 0) && ((compVer.compareTo(new Version(strings[7])) < 0)))))
        {
          component.set(strings[2],(BInteger.make(1)));
        }
        this.correctUiCalOffset(component);
      }
    }
    catch (Exception ex)
    {
      // Failures, including ClassCastException from the casts above, are only trace-logged, and
      // restore returns normally.
      BUtilityClass.LOG.trace(strings[13],ex);
    }
    return;
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE;
  static Class typeClass;
  /**
   * Fourteen strings are decoded at class initialisation and used only by index in restore.
   */
  private static final String[] strings = {decryptString(xorToChars("")),
      decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")),
      decryptString(xorToChars("")), decryptString(xorToChars("")), decryptString(xorToChars(""))};
  static
  {
    // The class is resolved once and cached in typeClass before TYPE is registered through
    // Sys.loadType.
    Class cls = typeClass;
    if (cls == null)
    {
      cls = loadClass(decryptString(xorToChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  /**
   * With keepArray false, the named class is replaced by its component type, which
   * getComponentType gives as null unless the name is an array class. A missing class becomes
   * NoClassDefFoundError.
   */
  static Class loadClass(String className, boolean keepArray)
  {
    try
    {
      Class cls = Class.forName(className);
      if (!keepArray)
      {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // strings shorter than two characters get their first character XORed once more
  private static char[] xorToChars(String xorStr)
  {
    char[] data = xorStr.toCharArray();
    if (data.length < 2)
    {
      // an empty string never leaves this loop
      while (data.length == 0)
      {
      }
      data[0] = (char) (data[0] ^ 53);
    }
    return data;
  }

  // XORs each character with a five-character key; the first one is decoded even for an empty array
  private static String decryptString(char[] data)
  {
    int index = 0;
    do
    {
      data[index] = (char) (data[index] ^ ((index % 5) == 0 ? 30 : (index % 5) == 1 ? 39 : (index % 5) == 2 ? 95 : (index % 5) == 3 ? 23 : 53));
      index++;
    }
    while (index < data.length);
    // The result is interned, so equal decoded strings share one instance.
    return new String(data).intern();
  }
}
