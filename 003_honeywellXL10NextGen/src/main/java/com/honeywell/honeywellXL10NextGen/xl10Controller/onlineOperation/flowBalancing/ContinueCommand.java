package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;

/**
 * Option offered when a run timed out before the flow was stable: the run goes on for the time entered in the time-out field.
 */
final class ContinueCommand extends ToggleCommand
{
  ContinueCommand(BFlowCalibrationDialog dialog, BWidget owner, String label)
  {
    super(owner, label);
    this.dialog = dialog;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    super.doInvoke();
    dialog.timeoutField.setEnabled(true);
    return null;
  }

  final BFlowCalibrationDialog dialog;
}
