package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The save button: writes the setpoints shown to the controller.
 */
final class SaveHandler extends WidgetSubscriber
{
  SaveHandler(BFlowCalibrationDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BFlowCalibrationDialog.applySetpointsOf(dialog);
  }

  final BFlowCalibrationDialog dialog;
}
