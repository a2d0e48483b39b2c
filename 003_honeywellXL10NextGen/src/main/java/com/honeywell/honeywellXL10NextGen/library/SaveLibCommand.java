/*
 * Asks the side bar's library object to save the whole library; it reads no input and returns
 * null.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Saves every item of the side bar's library. */
class SaveLibCommand extends Command
{
  final BXL10NextGenLibSideBar sideBar;

  SaveLibCommand(BXL10NextGenLibSideBar sideBar)
  {
    super(sideBar, "saveLib");
    this.sideBar = sideBar;
  }

  public CommandArtifact doInvoke()
  {
    sideBar.appLib.saveLib();
    return null;
  }
}
