package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The start button: starts a run of the selected calibration, or stops the run in progress.
 */
final class StartHandler extends WidgetSubscriber
{
  StartHandler(BFlowCalibrationDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BFlowCalibrationDialog.handleTimerPhaseOf(dialog, dialog.calibrationMode, event.getWidget());
  }

  final BFlowCalibrationDialog dialog;
}
