package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Stands in the device's action menu for the command of an action that takes a name: the user
 * enters it in a name field, and the device's action is invoked with it. An action without such
 * an argument runs as the original command.
 */
class nameFieldListener extends Command
{
  final BXL10NextGenMenu menu;
  final BComponent device;
  final Command command;

  nameFieldListener(BXL10NextGenMenu menu, BWidget widget, BObject entity, Command command)
  {
    super(widget, command.getLabel());
    this.menu = menu;
    this.device = (BComponent)entity;
    this.command = command;
  }

  public CommandArtifact doInvoke()
  {
    Action action = selectionFieldListener.actionOf(device, command);
    if (action == null || !(action.getParameterDefault() instanceof BString))
      return command.invoke();
    BTextField field = new BTextField(action.getParameterDefault().toString());
    if (BDialog.open(getOwner(), getLabel(), field, BDialog.OK | BDialog.CANCEL) != BDialog.OK)
      return null;
    String name = field.getText().trim();
    if (name.length() > 0)
      device.invoke(action, BString.make(name));
    return null;
  }
}
