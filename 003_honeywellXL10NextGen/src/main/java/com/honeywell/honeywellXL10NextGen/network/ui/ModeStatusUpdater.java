package com.honeywell.honeywellXL10NextGen.network.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;

/**
 * Reads the mode of the given devices (ords) from the devices again and then refreshes the
 * device table of the view; runs on its own thread.
 */
class ModeStatusUpdater
  implements Runnable
{
  final BSpyderDeviceManagerView managerView;
  private final ArrayList devices;

  ModeStatusUpdater(BSpyderDeviceManagerView managerView, ArrayList devices, BSpyderDeviceManagerView view)
  {
    this.managerView = managerView;
    this.devices = devices;
  }

  public void run()
  {
    for (int i = 0; devices != null && i < devices.size(); i++)
    {
      try
      {
        BObject device = ((BOrd)devices.get(i)).resolve().get();
        if (device instanceof ISpyderDevice)
          ((ISpyderDevice)device).isDeviceInManualMode(true);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    managerView.updateDeviceTable();
  }
}
