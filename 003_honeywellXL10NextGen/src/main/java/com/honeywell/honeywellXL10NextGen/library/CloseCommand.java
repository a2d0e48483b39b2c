/*
 * Removes the open library from the side bar's root component, clears the tree selection and
 * redraws the tree with nothing open.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Closes the library shown in the side bar's tree. */
class CloseCommand extends Command
{
  final BXL10NextGenLibSideBar sideBar;

  CloseCommand(BXL10NextGenLibSideBar sideBar)
  {
    super(sideBar, "close");
    this.sideBar = sideBar;
  }

  public CommandArtifact doInvoke()
  {
    // If no library is open, there is nothing to close.
    if (sideBar.libDirOrd == null)
      return null;
    BComponent root = sideBar.getCRoot(sideBar.appLib.getLibParentPathOrd());
    // The child slot is looked up by the escaped form of the library ord string.
    String name = SlotPath.escape(sideBar.libDirOrd.toString());
    if (root != null && root.get(name) != null)
      root.remove(name);
    sideBar.libDirOrd = null;
    sideBar.openTrees.getList().setSelectedIndex(-1);
    sideBar.refreshTree(null);
    return null;
  }
}
