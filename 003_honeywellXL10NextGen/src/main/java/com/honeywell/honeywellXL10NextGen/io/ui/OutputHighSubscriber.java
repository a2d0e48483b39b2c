package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A changed range value in the modulating input dialog recomputes the sensor limits.
 */
class OutputHighSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  OutputHighSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void modified(BWidgetEvent event)
  {
    BModulatingInputDialog.accessApplyDefaultSensorLimits(dialog);
  }
}
