package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.tridium.workbench.shell.WbMain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.BFormat;

/**
 * Helpers of the function block views: the log, the root application of a component, the
 * network objects that hold a point, and the display names of a block's slots.
 */
public final class FunctionalBlockUIUtil
{
  public static final Log LOG = Log.getLog("functionalBlocks.ui");

  /** Run flags read by the views; 0 unless a view sets them. */
  public static int flag;
  public static int controlFlag;
  public static int branchFlag;
  public static int skipCheckFlag;
  public static int guard;

  private FunctionalBlockUIUtil()
  {
  }

  /**
   * The outermost application of the chain of applications the component sits in (the
   * component itself when it is the outermost), or null when it sits in none.
   */
  public static BIApplication getRootApplication(BComponent component)
  {
    BIApplication root = null;
    for (BComplex c = component; c != null; c = c.getParent())
    {
      if (c instanceof BIApplication)
        root = (BIApplication)c;
      else if (root != null)
        break;
    }
    return root;
  }

  /** The network objects whose handles the point holds, or null when it holds none. */
  public static INetworkObject[] getParentNwObjects(BIOPointInterface point)
  {
    List list = holders(point, INetworkObject.class);
    return list.isEmpty() ? null : (INetworkObject[])list.toArray(new INetworkObject[list.size()]);
  }

  /** The network variables whose handles the point holds, or null when it holds none. */
  public static INetworkVariable[] getParentNv(BIOPointInterface point)
  {
    List list = holders(point, INetworkVariable.class);
    return list.isEmpty() ? null : (INetworkVariable[])list.toArray(new INetworkVariable[list.size()]);
  }

  /**
   * The field the point stands for, as "object.field", in the network objects of the network
   * interface folder of the given type; "" when the point stands for none there.
   */
  public static String getFieldName(BIOPointInterface point, String niFolderTypeName)
  {
    BComponent pointComponent = (BComponent)point;
    BIApplication root = getRootApplication(pointComponent);
    BINIFolder folder = root == null ? null : root.getNIFolder(niFolderTypeName);
    List objects = holders(point, INetworkObject.class);
    for (Iterator it = objects.iterator(); it.hasNext();)
    {
      BComponent object = (BComponent)it.next();
      if (folder == null || !isInside(object, (BComponent)folder))
        continue;
      Property[] fields = ((INetworkObject)object).getFields();
      for (int i = 0; fields != null && i < fields.length; i++)
      {
        if (pointComponent.getHandleOrd().equals(object.get(fields[i])))
          return ((INetworkObject)object).getDisplayName(null) + '.' + object.getDisplayName(fields[i], null);
      }
    }
    return "";
  }

  /**
   * Gives each slot the block describes (BHoneywellComponent.getFBSlotDescrips) its description
   * as display name, unless the slot has a display name of its own already.
   */
  public static void updateSlotDisplayName(BComponent component)
  {
    if (!(component instanceof BHoneywellComponent))
      return;
    Map descriptions = ((BHoneywellComponent)component).getFBSlotDescrips();
    if (descriptions == null)
      return;
    for (Iterator it = descriptions.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry entry = (Map.Entry)it.next();
      String slotName = (String)entry.getKey();
      String description = (String)entry.getValue();
      if (slotName == null || slotName.length() == 0 || description == null || description.length() == 0)
        continue;
      Slot slot = component.getSlot(slotName);
      if (slot == null || !component.getDisplayName(slot, null).equals(slotName))
        continue;
      APIUtility.setDisplayName(component, slotName, BFormat.make(description), null);
    }
  }

  /** Opens, in the workbench, the help file the controller model gives for the block's type. */
  static void openHelp(BComponent block)
  {
    BIMacro root = BUtilityClass.getRootMacroItemFromComp(block);
    if (root == null)
      return;
    String help = BUtilityClass.getModelFactoryReference(root.getControllerModel()).getFBInfoInterface()
      .getHelpFilePathForFB(block.getType().getTypeName());
    if (help != null)
      WbMain.openHelp(BXL10NextGenFbMenuCommands.FbShell, BOrd.make(help));
  }

  /**
   * Whether the configuration of the block may change now (its logic is in engineering mode);
   * tells the user why not when it may not.
   */
  static boolean canConfigure(BComponent block, BWidget owner)
  {
    try
    {
      ((BIMacro)block.getParent()).isInEngineeringMode(BLogicModifiedEnum.xl10_ConfigChanged, null);
      return true;
    }
    catch (LocalizableRuntimeException e)
    {
      BDialog.error(owner, e.getMessage());
      return false;
    }
  }

  /** Tells the block's logic that the block's configuration changed. */
  static void configurationChanged(BComponent block)
  {
    ((BIMacro)block.getParent()).logicModified(BLogicModifiedEnum.xl10_ConfigChanged, null);
  }

  /** Tells the user that a configuration screen's change does not fit the controller's memory. */
  static void showMemoryError(BWidget owner, int code)
  {
    BDialog.error(owner, "The change does not fit the controller's memory (code " + code + ").");
  }

  private static boolean isInside(BComponent component, BComponent ancestor)
  {
    for (BComplex c = component; c != null; c = c.getParent())
      if (c == ancestor)
        return true;
    return false;
  }

  /** The components of the given kind that the ords the point holds resolve to. */
  private static List holders(BIOPointInterface point, Class kind)
  {
    List list = new ArrayList();
    BOrd[] ords = point == null ? null : point.getHandleOfHiddenObject();
    for (int i = 0; ords != null && i < ords.length; i++)
    {
      try
      {
        BObject target = ords[i].get((BObject)point);
        if (kind.isInstance(target) && !list.contains(target))
          list.add(target);
      }
      catch (Exception e)
      {
        LOG.trace("Cannot resolve " + ords[i] + ": " + e);
      }
    }
    return list;
  }
}
