package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Closing the window of the sensor limits dialog closes it without taking the limits.
 */
class LimitsDialogCloseSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  LimitsDialogCloseSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void windowClosing(BWindowEvent event)
  {
    if (dialog.limitsDialog != null)
      dialog.limitsDialog.close();
  }
}
