package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * OK of the sensor limits dialog: checks and takes the limits, closing the dialog when they are valid.
 */
class LimitsDialogOkSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  LimitsDialogOkSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BModulatingInputDialog.accessValidateLimitsEntry(dialog);
  }
}
