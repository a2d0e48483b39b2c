/*
 * Makes a library under a unique default name and makes it the side bar's current library. It then
 * refreshes the open-library list and the tree so that both show the new library.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Creates a new library in the parent folder and shows it. */
class CreateLibCommand extends Command
{
  final BXL10NextGenLibSideBar sideBar;

  CreateLibCommand(BXL10NextGenLibSideBar sideBar)
  {
    super(sideBar, "createLib");
    this.sideBar = sideBar;
  }

  public CommandArtifact doInvoke()
  {
    BOrd library = sideBar.appLib.createNewLibrary(sideBar.appLib.getUniqueLibraryName(BXL10NextGenLibSideBar.getDefaultLibraryName()));
    // A null ord means no library was made, so the side bar's current library and views stay as
    // they were.
    if (library == null)
      return null;
    sideBar.libDirOrd = library;
    sideBar.updateOpenList();
    sideBar.repopulateTree();
    return null;
  }
}
