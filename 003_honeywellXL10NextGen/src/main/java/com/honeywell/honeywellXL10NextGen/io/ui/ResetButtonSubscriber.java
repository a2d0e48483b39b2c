package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Reset of the modulating input dialog: back to the defaults of the sensor.
 */
class ResetButtonSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  ResetButtonSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.setDefaultsAsPerIpType();
    dialog.changeUnitsAsPerDataType(false);
    BModulatingInputDialog.accessUpdateLimitFieldStates(dialog);
  }
}
