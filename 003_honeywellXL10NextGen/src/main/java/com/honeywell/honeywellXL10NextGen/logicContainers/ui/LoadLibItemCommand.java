/*
 * Menu command, labelled "load", that copies an item from a library into the target component. It
 * finds the libraries under the parent library path, opens the load dialog with the first one
 * preselected, then reads the chosen item from that library's bog and adds a copy under the
 * dialog's item name. Each failure or cancel returns null without changing the target.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.library.BAppLibrary;
import com.honeywell.honeywellXL10NextGen.library.BLoadLibItemDialog;
import com.honeywell.honeywellXL10NextGen.library.BXL10NextGenLibSideBar;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

/**
 * Loads an item of a library into the application or macro: the user picks the library, item
 * and version in the load dialog, and a copy of that version of the item is added.
 */
class LoadLibItemCommand extends Command
{
  final BApplicationLogicMenuCommands menuCommands;
  final BComponent target;

  LoadLibItemCommand(BApplicationLogicMenuCommands menuCommands, BWidget widget, BObject entity)
  {
    super(widget, "load");
    this.menuCommands = menuCommands;
    this.target = (BComponent)entity;
  }

  public CommandArtifact doInvoke()
  {
    BWbShell shell = BWbShell.getWbShell(getOwner());
    // The path picked in the library side bar wins. Only when none is picked does the path come
    // from the shell.
    String parentPath = BXL10NextGenLibSideBar.sSelectedParentPath;
    if (parentPath == null)
      parentPath = BUtilityClass.getParentLibPath(shell);
    BOrd[] libraries = new BAppLibrary().getLibraries(parentPath);
    // An empty library list is reported to the user instead of opening an empty dialog.
    if (libraries.length == 0)
    {
      BDialog.message(getOwner(), "There is no library in " + parentPath + ".");
      return null;
    }
    BLoadLibItemDialog dialog = new BLoadLibItemDialog(target, shell, libraries[0].toString());
    dialog.invokeUI();
    // A cancelled dialog, or one closed with no item chosen, ends the command without adding
    // anything.
    if (!dialog.getStatus() || dialog.getSelectedAppUUID() == null)
      return null;
    BAppLibrary library = new BAppLibrary(dialog.getSelectedLibraryPath());
    // The item is looked up by the chosen uuid in the selected library. A null result means its
    // bog could not be read.
    BComponent item = BAppLibrary.getItemFromBog(library.getItemBog(dialog.getSelectedAppUUID()));
    if (item == null)
    {
      BDialog.message(getOwner(), "The item could not be read from the library.");
      return null;
    }
    // A new copy is added rather than the read item itself, and the dialog's name is escaped so it
    // is a valid slot name.
    target.add(SlotPath.escape(dialog.getItemName()), item.newCopy());
    return null;
  }
}
