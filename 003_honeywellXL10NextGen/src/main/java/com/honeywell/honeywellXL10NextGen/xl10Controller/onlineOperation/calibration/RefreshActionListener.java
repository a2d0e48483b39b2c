/*
 * Passes a widget action to the dialog's Refresh method, using the dialog reference fixed at
 * construction.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class RefreshActionListener extends WidgetSubscriber {

	  public final void actionPerformed(BWidgetEvent bwidgetevent)
	  {
		dialog.Refresh();
	  }
	
	  RefreshActionListener(BSensorCalibrationDialog bsensorcalibrationdialog)
	  {
		dialog = bsensorcalibrationdialog;
	  }

	  final BSensorCalibrationDialog dialog;
	}
