/*
 * Menu command, labelled "info", that shows a library item's name, version and description in an
 * information dialog owned by the menu's widget.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.library.BILibItem;

import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Shows the name, version and description of a library item. */
class SecondMenuCommand extends Command
{
  final BApplicationLogicMenuCommands menuCommands;
  final BILibItem item;

  SecondMenuCommand(BApplicationLogicMenuCommands menuCommands, BWidget widget, BObject entity)
  {
    super(widget, "info");
    this.menuCommands = menuCommands;
    this.item = (BILibItem)entity;
  }

  public CommandArtifact doInvoke()
  {
    // The item name is the dialog title. The body puts the name and version on the first line and
    // the description on the second.
    BDialog.info(getOwner(), item.getItemName(), item.getItemName() + " " + item.getVersion() + "\n" + item.getDescription());
    return null;
  }
}
