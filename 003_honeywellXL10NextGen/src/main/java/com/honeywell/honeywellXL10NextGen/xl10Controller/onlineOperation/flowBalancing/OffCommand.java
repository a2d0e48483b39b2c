package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.BWidget;

/**
 * Selects no calibration: the controller's flow setpoints are shown to be edited and applied.
 */
final class OffCommand extends CalibrationModeCommand
{
  OffCommand(BFlowCalibrationDialog dialog, BWidget owner, String label)
  {
    super(dialog, owner, label, BFlowCalibrationDialog.SETPT_SELECTED);
  }

  void selected()
  {
    showSetpoints(dialog);
    BFlowCalibrationDialog.setButtonEnabledOf(dialog, dialog.startButton, false);
    BFlowCalibrationDialog.setButtonEnabledOf(dialog, dialog.applyButton, true);
  }
}
