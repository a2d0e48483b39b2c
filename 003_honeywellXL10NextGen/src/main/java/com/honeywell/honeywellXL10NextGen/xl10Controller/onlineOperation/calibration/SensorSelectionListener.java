/*
 * Handles a new choice in the dialog's sensor drop-down. It stores the selected index in the
 * dialog, and when the Sylk option is not selected it logs that index and the matching objComp
 * entry at trace level. It then asks the dialog to change units and refresh, in that order. Its
 * two log prefixes are built once in static initialization.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SensorSelectionListener extends WidgetSubscriber
{

  public final void actionPerformed(BWidgetEvent bwidgetevent)
  {
    // Stored before the two dialog calls at the end, so the dialog field already holds the new
    // index when they run.
    dialog.nCurrentSelectedSensor = dialog.lddModIpName.getSelectedIndex();
    if (!BSensorCalibrationDialog.accessIsSylkSelected(dialog))
    {
    	// objComp is indexed by the drop-down index, so an index outside its bounds throws
    	// ArrayIndexOutOfBoundsException.
    	Integer objHelp = dialog.objComp[
		  dialog.lddModIpName.getSelectedIndex()];
    
		 BUtilityClass.LOG.trace(
			  messages[1] + 
			  dialog.lddModIpName.getSelectedIndex());
			BUtilityClass.LOG.trace(
			  messages[0] + objHelp);
    }
  // Runs on every selection, whether or not the Sylk branch was taken.
  dialog.ChangeUnitsAsPerModIpType();
  dialog.Refresh();
  }

  SensorSelectionListener(BSensorCalibrationDialog bsensorcalibrationdialog)
  {
    dialog = bsensorcalibrationdialog;
  }

  final BSensorCalibrationDialog dialog;
  private static final String[] messages;

  static 
  {
    String as[] = new String[2];
    // decode the obfuscated message literals; at least the first char is always touched
    char ad[] = "".toCharArray();
    int l = ad.length;
    if(l < 1)
      l = 1;
    for(int i = 0; i < l; i++)
      ad[i] = (char)(ad[i] ^ xorKey(i));

    as[0] = (new String(ad)).intern();
    char ad1[] = "".toCharArray();
    int l9 = ad1.length;
    if(l9 < 1)
      l9 = 1;
    for(int i9 = 0; i9 < l9; i9++)
      ad1[i9] = (char)(ad1[i9] ^ xorKey(i9));

    as[1] = (new String(ad1)).intern();
    messages = as;
  }

  private static int xorKey(int index)
  {
    // The key repeats every five characters: position 8 uses 8 % 5 = 3, so key 50.
    switch (index % 5)
    {
      case 0: return 118;
      case 1: return 104;
      case 2: return 103;
      case 3: return 50;
      default: return 35;
    }
  }
}
