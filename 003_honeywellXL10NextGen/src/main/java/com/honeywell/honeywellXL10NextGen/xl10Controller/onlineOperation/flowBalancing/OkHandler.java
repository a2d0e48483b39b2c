package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The OK button of the options offered when a run timed out: carries out the option chosen and
 * closes the options.
 */
final class OkHandler extends WidgetSubscriber
{
  OkHandler(BFlowCalibrationDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BFlowCalibrationDialog.onApplyOf(dialog, event.getWidget());
    dialog.optionsDialog.close();
  }

  final BFlowCalibrationDialog dialog;
}
