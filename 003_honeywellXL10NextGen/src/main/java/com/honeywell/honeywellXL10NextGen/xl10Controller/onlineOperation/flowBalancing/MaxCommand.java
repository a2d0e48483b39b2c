/*
 * Radio for the maximum flow calibration: choosing it sets the mode to MAX_SELECTED, restarts the
 * log and enables start, not apply.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.BWidget;

/**
 * Selects the maximum flow calibration.
 */
final class MaxCommand extends CalibrationModeCommand
{
  MaxCommand(BFlowCalibrationDialog dialog, BWidget owner, String label)
  {
    super(dialog, owner, label, BFlowCalibrationDialog.MAX_SELECTED);
  }

  void selected()
  {
    measuringSelected();
  }
}
