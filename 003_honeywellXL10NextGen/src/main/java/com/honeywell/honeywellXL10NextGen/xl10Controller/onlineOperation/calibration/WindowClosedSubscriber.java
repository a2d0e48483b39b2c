/*
 * Calls the dialog's postCalibrationAction each time the watched window reports that it has
 * closed.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration;

import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class WindowClosedSubscriber extends WidgetSubscriber
{

  public final void windowClosed(BWindowEvent bwindowevent)
  {
    dialog.postCalibrationAction();
  }

  WindowClosedSubscriber(BSensorCalibrationDialog bsensorcalibrationdialog)
  {
    dialog = bsensorcalibrationdialog;
  }

  final BSensorCalibrationDialog dialog;
}
