package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The close button: closes the dialog as its frame does, unless a run is in progress.
 */
final class CloseCommand extends Command
{
  CloseCommand(BFlowCalibrationDialog dialog, BWidgetShell shell)
  {
    super(dialog, "");
    this.dialog = dialog;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    dialog.close(dialog);
    return null;
  }

  final BFlowCalibrationDialog dialog;
}
