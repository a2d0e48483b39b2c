package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;

/**
 * A radio of the calibration dialog choosing what the start and apply buttons do: selecting it
 * makes its mode the dialog's calibration mode.
 */
abstract class CalibrationModeCommand extends ToggleCommand
{
  CalibrationModeCommand(BFlowCalibrationDialog dialog, BWidget owner, String label, int mode)
  {
    super(owner, label);
    this.dialog = dialog;
    this.mode = mode;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    super.doInvoke();
    dialog.calibrationMode = mode;
    selected();
    return null;
  }

  /** What the dialog does once the mode is selected. */
  abstract void selected();

  /** A measuring mode: the log starts anew, and a run is started with the start button. */
  final void measuringSelected()
  {
    BFlowCalibrationDialog.clearLogOf(dialog);
    BFlowCalibrationDialog.appendMessageOf(dialog, getLabel());
    BFlowCalibrationDialog.setButtonEnabledOf(dialog, dialog.startButton, true);
    BFlowCalibrationDialog.setButtonEnabledOf(dialog, dialog.applyButton, false);
  }

  /** Shows the setpoints the controller holds, which apply then writes back. */
  static void showSetpoints(BFlowCalibrationDialog dialog)
  {
    if (dialog.dialogMode == BFlowCalibrationDialog.K_FACTOR_FLOW_CALIBRATION)
      dialog.maxSetpoint = dialog.calibrationPoints.readKFactorSetpoint();
    else
      dialog.maxSetpoint = dialog.calibrationPoints.readMaxFlowSetpoint();
    dialog.boxFlow = dialog.calibrationPoints.readMinFlowSetpoint();
    BFlowCalibrationDialog.refreshFieldsOf(dialog);
  }

  final BFlowCalibrationDialog dialog;
  final int mode;
}
