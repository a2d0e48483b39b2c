package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import java.util.TimerTask;

/**
 * Reads the flow readings from the controller once a period while a run is in progress.
 */
final class PollTask extends TimerTask
{
  PollTask(BFlowCalibrationDialog dialog)
  {
    this.dialog = dialog;
  }

  public void run()
  {
    BFlowCalibrationDialog.updateReadingsOf(dialog, dialog.calibrationMode);
  }

  final BFlowCalibrationDialog dialog;
}
