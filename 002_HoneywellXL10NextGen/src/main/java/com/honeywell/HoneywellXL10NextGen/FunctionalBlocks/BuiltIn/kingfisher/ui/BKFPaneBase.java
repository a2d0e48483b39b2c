/*
 * An abstract widget base for panes that share a lifecycle of load, save, unload and reset. Each
 * of these is a no-op here for subclasses to override, and load and unload may throw
 * StepContainerException. Each pane carries a name and a BAXContainerKF container, set through the
 * accessors by whoever creates it. A public static controlFlag is read elsewhere, in the spinner's
 * step methods, to choose between branches. The static initializer resolves the class and loads
 * TYPE for getType.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.uigenframework.BAXContainerKF;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public abstract class BKFPaneBase
  extends BWidget
  implements IStaticReferenceCallback
{
  /**
   * These fields are package-visible, so classes in the same package can reach the name and
   * container without the accessors.
   */
  String paneName;
  BAXContainerKF container;
  
  public void load()
    throws StepContainerException
  {}
  
  public void save() {}
  
  public void unload()
    throws StepContainerException
  {}
  
  public void reset() {}
  
  public BAXContainerKF getContainer()
  {
    return container;
  }
  
  public void setContainer(BAXContainerKF paramBAXContainerKF)
  {
    container = paramBAXContainerKF;
  }
  
  public void setPaneName(String paramString)
  {
    paneName = paramString;
  }
  
  public String getPaneName()
  {
    return paneName;
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final Type TYPE;
  /**
   * Holds the resolved class once it is set, so that initialization skips the name lookup.
   */
  static Class classCache;
  // branch selector read by other classes' control flow; zero selects the normal paths
  public static int controlFlag;
  
  static
  {
    Class localClass = classCache;
    if (localClass == null)
    {
      // the class name is XOR-encoded with a five-value repeating key
      char[] chars = "".toCharArray();
      int i = 0;
      do
      {
        int key;
        switch (i % 5)
        {
        case 0: 
          key = 44;
          break;
        case 1: 
          key = 93;
          break;
        case 2: 
          key = 99;
          break;
        case 3: 
          key = 92;
          break;
        default: 
          key = 22;
        }
        chars[i] = (char)(chars[i] ^ key);
        i++;
      } while (i < chars.length);
      // The lookup passes false, so the component type of the named class is what gets cached.
      localClass = loadClass(new String(chars).intern(), false);
      classCache = localClass;
    }
    TYPE = Sys.loadType(localClass);
  }
  
  static Class loadClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      // A missing class becomes NoClassDefFoundError, which fails the static initializer instead
      // of leaving TYPE null.
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
