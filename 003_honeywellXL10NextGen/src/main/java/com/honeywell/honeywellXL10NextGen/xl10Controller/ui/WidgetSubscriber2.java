package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;

import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The buttons of the alarms view: refresh reads the alarms from the device again; the refresh
 * check box turns the device's automatic alarm refresh on or off.
 */
final class WidgetSubscriber2 extends WidgetSubscriber
{
  WidgetSubscriber2(BAlarmsView view, IOnlineNetworkInterfaceHandler device)
  {
    this.view = view;
    this.device = device;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BWidget widget = event.getWidget();
    if (widget == view.btnRefresh)
    {
      view.displayDetails(view.isCommissioned(), false);
    }
    else if (widget == view.chkAlarmRefreshRate)
    {
      boolean refresh = view.chkAlarmRefreshRate.getSelected();
      if (device instanceof BLonSpyder)
        ((BLonSpyder)device).setBoolean(BLonSpyder.autoAlarmRefreshFlag, refresh, null);
      if (refresh)
        view.displayDetails(view.isCommissioned(), true);
      else
        view.cancelTimerTask();
    }
  }

  final BAlarmsView view;
  final IOnlineNetworkInterfaceHandler device;
}
