package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The help button of the advanced properties: opens the module's help in the workbench of the
 * wiring diagram.
 */
final class HelpButtonSubscriber extends Command
{
  HelpButtonSubscriber(BSylkAdvancedPropertiesDialog dialog, BWidget owner)
  {
    super(owner, "");
    this.dialog = dialog;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    WbMain.openHelp(BSylkAdvancedPropertiesDialog.getWbShell(dialog),
      BOrd.make("module://" + BSylkAdvancedPropertiesDialog.TYPE.getModule().getModuleName() + "/doc/index.html"));
    return null;
  }

  final BSylkAdvancedPropertiesDialog dialog;
}
