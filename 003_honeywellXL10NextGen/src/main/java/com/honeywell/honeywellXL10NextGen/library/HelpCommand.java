/*
 * Opens the help index page of the module that holds the side bar type, in the workbench help.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/** Opens the help of the module's library. */
class HelpCommand extends Command
{
  final BXL10NextGenLibSideBar sideBar;

  HelpCommand(BXL10NextGenLibSideBar sideBar)
  {
    super(sideBar, "help");
    this.sideBar = sideBar;
  }

  public CommandArtifact doInvoke()
  {
    WbMain.openHelp(sideBar.getWbShell(),
      BOrd.make("module://" + BXL10NextGenLibSideBar.TYPE.getModule().getModuleName() + "/doc/index.html"));
    return null;
  }
}
