package com.honeywell.honeywellXL10NextGen.io.ui;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Runs a command of the IO menu on a point only while its application may be changed (the
 * controller is in engineering mode); otherwise tells why not.
 */
class IoCommandWrapper
  extends Command
{
  final BIOMenu menu;
  private final BObject target;
  private final Command command;

  IoCommandWrapper(BIOMenu menu, BWidget owner, BObject target, Command command)
  {
    super(owner, command.getLabel());
    this.menu = menu;
    this.target = target;
    this.command = command;
  }

  public CommandArtifact doInvoke()
  {
    try
    {
      BIMacro macro = BUtilityClass.getRootMacroItem((BIMacro)((BComplex)target).getParent());
      macro.isInEngineeringMode(BLogicModifiedEnum.xl10_IOConfigChanged, null);
    }
    catch (LocalizableRuntimeException e)
    {
      BDialog.error(getOwner(), e.getMessage());
      return null;
    }
    return command.invoke();
  }
}
