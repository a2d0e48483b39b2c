package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.BWidget;

/**
 * Resets the dialog: a run in progress is dropped and the radios are enabled as the controller's
 * calibration state allows, as when the dialog was opened.
 */
final class ResetCommand extends CalibrationModeCommand
{
  ResetCommand(BFlowCalibrationDialog dialog, BWidget owner, String label)
  {
    super(dialog, owner, label, BFlowCalibrationDialog.RESET_SELECTED);
  }

  void selected()
  {
    BFlowCalibrationDialog.resetCalibrationOf(dialog);
    BFlowCalibrationDialog.setButtonEnabledOf(dialog, dialog.startButton, false);
    if (dialog.dialogMode == BFlowCalibrationDialog.K_FACTOR_FLOW_CALIBRATION)
      BFlowCalibrationDialog.setControlStateOf(dialog, BFlowCalibrationDialog.NO_DISABLE_K);
    else if (dialog.flowCalibrationFlag == BFlowCalibrationDialog.MAX_CALIB_DONE)
      BFlowCalibrationDialog.setControlStateOf(dialog, BFlowCalibrationDialog.NO_DISABLE_2_PT);
    else
      BFlowCalibrationDialog.setControlStateOf(dialog, BFlowCalibrationDialog.MIN_DISABLE);
  }
}
