/*
 * Opens help for the sensor calibration dialog when a widget action fires. It finds the Workbench
 * shell from the dialog's help widget and opens there the help ord built once in static
 * initialization.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration;

import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.workbench.BWbShell;

final class HelpActionListener
  extends WidgetSubscriber
{

  public final void
    actionPerformed(
      BWidgetEvent bwidgetevent)
  {
    // BOrd.make turns helpUri into an ord, and the shell is looked up from the dialog's
    // bbSensorCalibrationHelp widget.
    WbMain.openHelp(
      BWbShell.getWbShell(
        dialog.bbSensorCalibrationHelp),
          BOrd.make(
            helpUri));
  }

  HelpActionListener(BSensorCalibrationDialog bsensorcalibrationdialog)
  {
	 dialog = bsensorcalibrationdialog;
  }

  final BSensorCalibrationDialog dialog;
  private static final String helpUri;

  static 
  { 
    // decode the obfuscated help ord literal; at least the first char is always touched
    char ch[] = "".toCharArray(); 
    int n = ch.length;
    if(n < 1)
      n = 1;
    for(int i = 0; i < n; i++)
      ch[i] = (char)(ch[i] ^ xorKey(i));
    String s = (new String(ch)).intern();
    helpUri = s;
  }

  private static int xorKey(int index)
  {
    // The key repeats every five characters: position 5 uses 5 % 5 = 0, so key 24.
    switch (index % 5)
    {
      case 0: return 24;
      case 1: return 44;
      case 2: return 13;
      case 3: return 34;
      default: return 81;
    }
  }
}
