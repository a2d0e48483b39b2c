/*
 * Toggles flow calibration from a widget event. If the dialog's calibration state is 1, the action
 * turns calibration off, resets the state and locks the calibration field. Otherwise it reads the
 * duct area from the controller and, based on the dialog's calibration mode, either starts
 * calibration (modes 0 to 2) or completes it (mode 3). The action keeps the dialog it works on,
 * and a static log text is built once when the class loads.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;

import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class FlowCalibrationAction extends WidgetSubscriber
{

  public void actionPerformed(BWidgetEvent bwidgetevent)
  {
  	// State 1 is treated as active. This branch disables calibration, sets the state back to 0 and
  	// makes the field read-only, then returns before any duct area read.
  	if (this.dialog.calibrationState == 1) {
		  FunctionalBlockUIUtil.LOG.trace(text);
	      BFlowCalibrationDialog.disableCalibration(this.dialog);
	      this.dialog.calibrationState = 0;
	      this.dialog.calibrationField.setEnabled(false);
	      this.dialog.calibrationField.setEditable(false);
	      this.dialog.calibrationField.repaint();
	      return;
	  }
  	
    final BWidget w = bwidgetevent.getWidget();
    // The duct area is read again from the controller each time calibration starts or completes.
    // It is stored on the dialog before the mode is examined.
    this.dialog.ductArea = this.dialog.controller.readDuctArea();
    // A mode outside 0 to 3 matches no case, so only the duct area read above takes effect.
    switch (this.dialog.calibrationMode) {
    case 0:
      BFlowCalibrationDialog.enableCalibration(this.dialog, 0, w);
      return;

    case 1:
      BFlowCalibrationDialog.enableCalibration(this.dialog, 1, w);
      return;

    case 2:
      BFlowCalibrationDialog.enableCalibration(this.dialog, 2, w);
      return;

    case 3:
      BFlowCalibrationDialog.completeCalibration(this.dialog);
      return;
    }
  }

  FlowCalibrationAction(BFlowCalibrationDialog bflowcalibrationdialog)
  {
    super();
    this.dialog = bflowcalibrationdialog;
  }

  final BFlowCalibrationDialog dialog;
  private static final String text;
  static 
  {
    // XOR-decodes the log text
    char ac[] = "".toCharArray();
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 122;
        break;
      case 1:
        key = 115;
        break;
      case 2:
        key = 52;
        break;
      case 3:
        key = 108;
        break;
      default:
        key = 14;
        break;
      }
      // Each char is XOR-ed with the key picked by its index modulo 5, so index 7 uses key 52.
      ac[i] = (char) (ac[i] ^ key);
      i++;
    } while (i < ac.length);
    text = (new String(ac)).intern();
  }
}
