package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Sensor limits of the modulating input dialog: opens the limits dialog.
 */
class SensorLimitsButtonSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  SensorLimitsButtonSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BModulatingInputDialog.accessOpenLimitsDialog(dialog);
  }
}
