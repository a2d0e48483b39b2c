package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The apply button: once the measured flow has been entered it completes the calibration;
 * with no calibration selected it writes the setpoints entered to the controller.
 */
final class ApplyHandler extends WidgetSubscriber
{
  ApplyHandler(BFlowCalibrationDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (dialog.calibrationMode == BFlowCalibrationDialog.SETPT_SELECTED)
    {
      BFlowCalibrationDialog.applySetpointsOf(dialog);
    }
    else if (dialog.phase == 1)
    {
      // the run ends with the flow measured by the user
      dialog.running = true;
      BFlowCalibrationDialog.handleTimerPhaseOf(dialog, dialog.calibrationMode, event.getWidget());
    }
  }

  final BFlowCalibrationDialog dialog;
}
