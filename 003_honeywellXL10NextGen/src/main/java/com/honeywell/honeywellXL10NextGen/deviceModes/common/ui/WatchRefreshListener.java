/*
 * Refreshes the watch-point table when the sidebar's refresh action fires, then reapplies the
 * selected device and looks up its display name.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class WatchRefreshListener extends WidgetSubscriber
{

  final BWatchWindowSidebar sidebar;
  
  public final void actionPerformed(BWidgetEvent event)
  {
    sidebar._thisObj.refreshWatchPointTable();
    BWatchWindowSidebar.setSelectedDevice(BWatchWindowSidebar.getSelectedDev());
    // alDevRef and alDevNames are read as parallel lists; if the selected component is absent,
    // indexOf gives -1 and the name lookup cannot succeed.
    int indx = BWatchWindowSidebar.alDevRef.indexOf(BWatchWindowSidebar.getSelectedComponent());
    BWatchWindowSidebar.setSelectedDevName((String)BWatchWindowSidebar.alDevNames.get(indx));
  }
  
  WatchRefreshListener(BWatchWindowSidebar sidebar)
  {
    this.sidebar = sidebar;
  }

}
