package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import java.util.ArrayList;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.ui.BLabel;

/**
 * Refreshes, once a second, the value labels of the watch window side bar from the watched
 * points of the device. It ends when the side bar stops it or when the side bar rebuilds its
 * point list, and then tells the side bar's wait object.
 */
final class WatchUpdateThread extends Thread
{
  final BComponent device;

  WatchUpdateThread(BComponent device)
  {
    super("WatchUpdateThread");
    this.device = device;
    setDaemon(true);
  }

  public void run()
  {
    BWatchWindowSidebar.setBRunThread(true);
    try
    {
      while (BWatchWindowSidebar.getBRunThread() && !BWatchWindowSidebar.getBPtListUpdated())
      {
        synchronized (BWatchWindowSidebar.getUpdateLock())
        {
          ArrayList ords = BWatchWindowSidebar.getDevRefs();
          ArrayList labels = BWatchWindowSidebar.getWatchLabels();
          ArrayList names = BWatchWindowSidebar.getWatchNames();
          for (int i = 0; i < ords.size() && i < labels.size() && i < names.size(); i++)
          {
            try
            {
              BComponent point = (BComponent)((BOrd)ords.get(i)).resolve(device).get();
              BValue value = point.get((String)names.get(i));
              ((BLabel)labels.get(i)).setText(value == null ? "" : value.toString());
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
        }
        Thread.sleep(1000);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    BWatchWindowSidebar.getWaitObject().notifyWaitObject();
  }
}
