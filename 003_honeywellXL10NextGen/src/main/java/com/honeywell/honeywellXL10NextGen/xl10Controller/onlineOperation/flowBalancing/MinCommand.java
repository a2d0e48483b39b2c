/*
 * Radio for the minimum flow calibration: choosing it sets the mode to MIN_SELECTED, restarts the
 * log and enables start, not apply.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.BWidget;

/**
 * Selects the minimum flow calibration.
 */
final class MinCommand extends CalibrationModeCommand
{
  MinCommand(BFlowCalibrationDialog dialog, BWidget owner, String label)
  {
    super(dialog, owner, label, BFlowCalibrationDialog.MIN_SELECTED);
  }

  void selected()
  {
    measuringSelected();
  }
}
