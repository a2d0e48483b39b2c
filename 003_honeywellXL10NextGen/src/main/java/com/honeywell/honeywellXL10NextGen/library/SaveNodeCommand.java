package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Saves the library items the user picks among the modified ones. */
class SaveNodeCommand extends Command
{
  final BXL10NextGenLibSideBar sideBar;

  SaveNodeCommand(BXL10NextGenLibSideBar sideBar)
  {
    super(sideBar, "saveNode");
    this.sideBar = sideBar;
  }

  public CommandArtifact doInvoke()
  {
    sideBar.saveModifiedLibItems(sideBar);
    return null;
  }
}
