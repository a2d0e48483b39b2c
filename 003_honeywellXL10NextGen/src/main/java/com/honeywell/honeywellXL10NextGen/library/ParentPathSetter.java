package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Opens the advanced dialog where the parent folder of the libraries is chosen. */
class ParentPathSetter extends Command
{
  final BXL10NextGenLibSideBar sideBar;

  ParentPathSetter(BXL10NextGenLibSideBar sideBar)
  {
    super(sideBar, "parentPath");
    this.sideBar = sideBar;
  }

  public CommandArtifact doInvoke()
  {
    new BAdvancedDialog(sideBar, sideBar.appLib.getLibParentPathOrd(), sideBar.getWbShell()).invokeUI();
    return null;
  }
}
