package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;

/**
 * Option offered when a run timed out before the flow was stable: the run is stopped.
 */
final class QuitCommand extends ToggleCommand
{
  QuitCommand(BFlowCalibrationDialog dialog, BWidget owner, String label)
  {
    super(owner, label);
    this.dialog = dialog;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    super.doInvoke();
    dialog.timeoutField.setEnabled(false);
    return null;
  }

  final BFlowCalibrationDialog dialog;
}
