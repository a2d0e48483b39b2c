/*
 * Closes the sensor limits dialog on Cancel and leaves the limits as they were.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Cancel of the sensor limits dialog.
 */
class LimitsDialogCancelSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  LimitsDialogCancelSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // Nothing happens while no limits dialog is open.
    if (dialog.limitsDialog != null)
      dialog.limitsDialog.close();
  }
}
