package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Zero of the modulating input dialog: sets the low end of the output range to zero.
 */
class ZeroButtonSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  ZeroButtonSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.outputLowField.setText("0.0");
    BModulatingInputDialog.accessApplyDefaultSensorLimits(dialog);
  }
}
