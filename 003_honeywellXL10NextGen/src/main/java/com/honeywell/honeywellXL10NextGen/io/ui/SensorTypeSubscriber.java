/*
 * When a new sensor is chosen, resets the modulating input dialog to that sensor's defaults,
 * units, limit field states, custom sensor fields and default limits.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A new sensor in the modulating input dialog shows its ranges, units and limits.
 */
class SensorTypeSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  SensorTypeSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.setDefaultsAsPerIpType();
    dialog.changeInputUnitsPerIpType();
    dialog.changeUnitsAsPerDataType(false);
    BModulatingInputDialog.accessUpdateLimitFieldStates(dialog);
    BModulatingInputDialog.accessRefreshCustomSensorFields(dialog);
    // The limits are applied last, once the ranges and units for the new sensor are already in
    // place.
    BModulatingInputDialog.accessApplyDefaultSensorLimits(dialog);
  }
}
