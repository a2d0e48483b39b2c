/*
 * Menu command, labelled "rename", that asks for a new name for a library item in a dialog and
 * renames the item's slot in its parent.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Renames a library item that is not installed. */
class FirstMenuCommand extends Command
{
  final BApplicationLogicMenuCommands menuCommands;
  final BComponent item;

  FirstMenuCommand(BApplicationLogicMenuCommands menuCommands, BWidget widget, BObject entity)
  {
    super(widget, "rename");
    this.menuCommands = menuCommands;
    this.item = (BComponent)entity;
  }

  public CommandArtifact doInvoke()
  {
    // The slot name is unescaped so the user edits the readable name, not the escaped form.
    BTextField field = new BTextField(SlotPath.unescape(item.getName()));
    if (BDialog.open(getOwner(), getLabel(), field, BDialog.OK | BDialog.CANCEL) != BDialog.OK)
      return null;
    // The name is trimmed and escaped back into a valid slot name. An empty result or an unchanged
    // name leaves the item as it is.
    String name = SlotPath.escape(field.getText().trim());
    if (name.length() > 0 && !name.equals(item.getName()))
      ((BComponent)item.getParent()).rename(item.getPropertyInParent(), name);
    return null;
  }
}
