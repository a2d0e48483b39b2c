package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BComponent;

/**
 * Shows, away from the widget thread, the watched points of the device selected in the watch
 * window side bar.
 */
final class WatchPointRefresher extends Thread
{
  final BWatchWindowSidebar sidebar;

  WatchPointRefresher(BWatchWindowSidebar sidebar)
  {
    super("WatchPointRefresher");
    this.sidebar = sidebar;
    setDaemon(true);
  }

  public void run()
  {
    BComponent device = BWatchWindowSidebar.getSelectedDev();
    if (!(device instanceof ISpyderDevice))
      return;
    BComponent points = ((ISpyderDevice)device).getCommonViewToolBarObject().getWatchPointsForSidebar();
    BWatchWindowSidebar.removeWatchWindowpoints(true);
    BWatchWindowSidebar.updateWatchWindow(points, device, true);
  }
}
