/*
 * Passes a widget action to the dialog given at construction by calling its Calibrate method.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CalibrateActionListener extends WidgetSubscriber {

  public final void actionPerformed(BWidgetEvent bwidgetevent)
  {
	  dialog.Calibrate();
  }

  CalibrateActionListener(BSensorCalibrationDialog bsensorcalibrationdialog)
  {
	dialog = bsensorcalibrationdialog;
  }

  final BSensorCalibrationDialog dialog;
}
