/*
 * The time set is built before polling is touched, so a failed build shows its message and returns
 * with polling never stopped. Once the dialog exists, polling stays off until the dialog step is
 * over. The finally block turns it back on whether the dialog opens, is declined or throws.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.time.BTimeDialog;
import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.time.LonSpyderTimeSet;

import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Opens the controller time of the device: the time dialog on the device's time set, with the
 * polling of the device's network variables stopped meanwhile.
 */
class ScreenListener extends Command
{
  final BXL10NextGenMenu menu;
  final BLonSpyder device;

  ScreenListener(BXL10NextGenMenu menu, BWidget widget, BObject entity)
  {
    super(widget, "controller time");
    this.menu = menu;
    this.device = (BLonSpyder)entity;
  }

  public CommandArtifact doInvoke()
  {
    LonSpyderTimeSet timeSet;
    try
    {
      timeSet = new LonSpyderTimeSet(device);
    }
    catch (Exception e)
    {
      BDialog.error(getOwner(), getLabel(), e.getMessage());
      return null;
    }
    BTimeDialog dialog = new BTimeDialog(getOwner(), timeSet);
    menu.enableDisablePolling(false, device);
    try
    {
      // When createDialog returns false the dialog is not opened, but the finally block still
      // restores polling.
      if (dialog.createDialog())
        dialog.open(200, 120, 240, 160);
    }
    finally
    {
      menu.enableDisablePolling(true, device);
    }
    return null;
  }
}
