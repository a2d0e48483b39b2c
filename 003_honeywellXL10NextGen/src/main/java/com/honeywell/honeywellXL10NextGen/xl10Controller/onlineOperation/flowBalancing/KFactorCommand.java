/*
 * Radio for the k-factor calibration: choosing it sets the dialog's mode to K_SELECTED, restarts
 * the log and enables start but not apply.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.BWidget;

/**
 * Selects the k-factor calibration.
 */
final class KFactorCommand extends CalibrationModeCommand
{
  KFactorCommand(BFlowCalibrationDialog dialog, BWidget owner, String label)
  {
    super(dialog, owner, label, BFlowCalibrationDialog.K_SELECTED);
  }

  void selected()
  {
    measuringSelected();
  }
}
