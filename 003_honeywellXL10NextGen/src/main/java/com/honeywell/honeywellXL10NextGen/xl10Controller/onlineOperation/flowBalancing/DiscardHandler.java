package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The discard button: drops the edits by showing the setpoints the controller holds again, and
 * clears the log.
 */
final class DiscardHandler extends WidgetSubscriber
{
  DiscardHandler(BFlowCalibrationDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    CalibrationModeCommand.showSetpoints(dialog);
    BFlowCalibrationDialog.clearLogOf(dialog);
  }

  final BFlowCalibrationDialog dialog;
}
