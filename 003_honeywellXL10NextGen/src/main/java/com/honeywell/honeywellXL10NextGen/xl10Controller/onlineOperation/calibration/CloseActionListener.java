/*
 * On a widget action, closes the dialog held in the static BSensorCalibrationDialog.ObjNewDialog
 * field, not through the instance stored by the constructor.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CloseActionListener extends WidgetSubscriber {

	  public final void actionPerformed(BWidgetEvent bwidgetevent)
	  {
		BSensorCalibrationDialog.ObjNewDialog.close();
	  }
	
	  CloseActionListener(BSensorCalibrationDialog bsensorcalibrationdialog)
	  {
		dialog = bsensorcalibrationdialog;
	  }

	  final BSensorCalibrationDialog dialog;
	}
