package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Stands in the device's action menu for the command of an action that takes a choice: the
 * user picks the value from a selection field of the action's range, and the device's action is
 * invoked with it. An action without such an argument runs as the original command.
 */
class selectionFieldListener extends Command
{
  final BXL10NextGenMenu menu;
  final BComponent device;
  final Command command;

  selectionFieldListener(BXL10NextGenMenu menu, BWidget widget, BObject entity, Command command)
  {
    super(widget, command.getLabel());
    this.menu = menu;
    this.device = (BComponent)entity;
    this.command = command;
  }

  /** The device's action whose display name is the command's label, else the one of that slot name. */
  static Action actionOf(BComponent device, Command command)
  {
    Action action = null;
    Action[] actions = device.getActionsArray();
    for (int i = 0; action == null && i < actions.length; i++)
      if (command.getLabel().equals(device.getDisplayName(actions[i], null)))
        action = actions[i];
    if (action == null)
      action = device.getAction(command.getLabel());
    return action;
  }

  public CommandArtifact doInvoke()
  {
    Action action = actionOf(device, command);
    if (action == null || !(action.getParameterDefault() instanceof BEnum))
      return command.invoke();
    BEnum current = (BEnum)action.getParameterDefault();
    BEnumRange range = current.getRange();
    int[] ordinals = range.getOrdinals();
    BListDropDown field = new BListDropDown();
    for (int i = 0; i < ordinals.length; i++)
      field.getList().addItem(range.getTag(ordinals[i]));
    field.setSelectedItem(current.getTag());
    if (BDialog.open(getOwner(), getLabel(), field, BDialog.OK | BDialog.CANCEL) != BDialog.OK
      || field.getSelectedIndex() < 0)
      return null;
    device.invoke(action, range.get(ordinals[field.getSelectedIndex()]));
    return null;
  }
}
