package com.honeywell.honeywellXL10NextGen.functionalBlocks;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The block's menu command that opens its configuration screen: the screen class the
 * controller model names for the block's type (IFBInfoInterface.getConfigViewForFB) is made
 * and given the block and its owner through its initializeClassParameters, which opens it.
 */
class CreateViewCommand extends Command
{
  final BObject block;

  public CommandArtifact doInvoke()
  {
    BComponent component = (BComponent)block;
    BIMacro root = BUtilityClass.getRootMacroItemFromComp(component);
    if (root == null)
      return null;
    String view = BUtilityClass.getModelFactoryReference(root.getControllerModel()).getFBInfoInterface()
      .getConfigViewForFB(component.getType().getTypeName());
    if (view == null)
      return null;
    try
    {
      Object screen = Class.forName(view).getDeclaredConstructor().newInstance();
      screen.getClass().getMethod("initializeClassParameters", BComponent.class, BWidget.class)
        .invoke(screen, component, getOwner());
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace("Cannot open the configuration of " + component.getName(), e);
      BDialog.error(getOwner(), String.valueOf(e));
    }
    return null;
  }

  CreateViewCommand(BWidget owner, BObject block)
  {
    super(owner, ((BComponent)block).getDisplayName(null));
    this.block = block;
  }
}
