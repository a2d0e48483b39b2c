package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Closing the options offered when a run timed out without choosing one stops the run.
 */
final class OptionsDialogHandler extends WidgetSubscriber
{
  OptionsDialogHandler(BFlowCalibrationDialog dialog)
  {
    this.dialog = dialog;
  }

  public void windowClosing(BWindowEvent event)
  {
    BFlowCalibrationDialog.stopCalibrationOf(dialog);
    dialog.optionsDialog.close();
  }

  final BFlowCalibrationDialog dialog;
}
