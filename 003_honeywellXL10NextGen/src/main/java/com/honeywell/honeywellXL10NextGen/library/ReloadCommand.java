/*
 * Hands the work to the side bar's reloadTree and keeps no state of its own.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Reads the side bar's library again. */
class ReloadCommand extends Command
{
  final BXL10NextGenLibSideBar sideBar;

  ReloadCommand(BXL10NextGenLibSideBar sideBar)
  {
    super(sideBar, "reload");
    this.sideBar = sideBar;
  }

  public CommandArtifact doInvoke()
  {
    sideBar.reloadTree();
    return null;
  }
}
