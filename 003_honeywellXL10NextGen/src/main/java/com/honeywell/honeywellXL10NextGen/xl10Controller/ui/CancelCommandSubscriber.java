package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The cancel button of the advanced properties: closes the dialog leaving the terminal as it was.
 */
final class CancelCommandSubscriber extends Command
{
  CancelCommandSubscriber(BSylkAdvancedPropertiesDialog dialog, BWidget owner)
  {
    super(owner, "");
    this.dialog = dialog;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    dialog.close();
    return null;
  }

  final BSylkAdvancedPropertiesDialog dialog;
}
