/*
 * Provides a Configure command in the IO menu that opens the configuration dialog suited to the
 * point's controller model.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The IO menu's command that opens the configuration dialog of the point.
 */
class IoMenuCommand
  extends Command
{
  final BIOMenu menu;
  private final BObject target;

  IoMenuCommand(BIOMenu menu, BWidget owner, BObject target)
  {
    super(owner, "Configure");
    this.menu = menu;
    this.target = target;
  }

  public CommandArtifact doInvoke()
  {
    // The target must be an IO point whose parent is a macro; any other object fails these casts.
    BIOPointInterface point = (BIOPointInterface)target;
    BIMacro macro = BUtilityClass.getRootMacroItem((BIMacro)((BComplex)point).getParent());
    // The root macro gives the controller model, and that model's factory builds and shows the
    // point dialog.
    BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getPointDialogUI(point, getOwner());
    return null;
  }
}
