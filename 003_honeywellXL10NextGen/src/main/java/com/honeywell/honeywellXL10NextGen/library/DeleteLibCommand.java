/*
 * Removes the side bar's current library after a yes/no prompt that shows the library's ord. It
 * then closes the library in the side bar and refreshes the open-library list.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Deletes the side bar's library, once the user confirms. */
class DeleteLibCommand extends Command
{
  final BXL10NextGenLibSideBar sideBar;

  DeleteLibCommand(BXL10NextGenLibSideBar sideBar)
  {
    super(sideBar, "deleteLib");
    this.sideBar = sideBar;
  }

  public CommandArtifact doInvoke()
  {
    if (sideBar.libDirOrd == null)
      return null;
    // Any answer other than yes leaves the library in place.
    if (BDialog.confirm(sideBar, sideBar.libDirOrd.toString()) != BDialog.YES)
      return null;
    // Closing and the list refresh run only when the removal reports success.
    if (sideBar.appLib.removeLibrary(sideBar.libDirOrd))
    {
      new CloseCommand(sideBar).doInvoke();
      sideBar.updateOpenList();
    }
    return null;
  }
}
