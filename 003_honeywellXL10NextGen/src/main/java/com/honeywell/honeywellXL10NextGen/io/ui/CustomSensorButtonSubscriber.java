package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The custom sensor button of the modulating input dialog shows the stored points of the custom sensor and lets them be edited.
 */
class CustomSensorButtonSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  CustomSensorButtonSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (!BModulatingInputDialog.accessIsCustomSensor(dialog))
      return;
    BModulatingInputDialog.accessRefreshCustomSensorFields(dialog);
    dialog.inputLowField.setEnabled(true);
    dialog.inputHighField.setEnabled(true);
    dialog.outputLowField.setEnabled(true);
    dialog.outputHighField.setEnabled(true);
  }
}
