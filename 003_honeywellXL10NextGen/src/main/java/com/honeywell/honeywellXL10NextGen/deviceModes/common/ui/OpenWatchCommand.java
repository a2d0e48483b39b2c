/*
 * Registers the tool bar's device with the watch window side bar and selects it in both the side
 * bar's device list and its selected device. It then adds the bar's watch points to the side bar.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.util.WatchSideBarUtil;

import javax.baja.sys.BComponent;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Shows the tool bar's device in the watch window side bar, with the points selected for it.
 */
final class OpenWatchCommand extends Command
{
  final CommonViewToolBar toolBar;

  OpenWatchCommand(CommonViewToolBar toolBar, BWidget owner, String label)
  {
    super(owner, label);
    this.toolBar = toolBar;
  }

  public CommandArtifact doInvoke()
  {
    BComponent device = (BComponent)CommonViewToolBar.getDeviceFromBar(toolBar);
    // This runs first, so the side bar knows the device before it is selected and before its
    // points are added.
    BWatchWindowSidebar.addDeviceReference(device);
    BWatchWindowSidebar.cbWatchDeviceList.getList().setSelectedItem(
        BWatchWindowSidebar.getDevSubString(device.getNavOrd().toString(), device.getName()));
    BWatchWindowSidebar.setSelectedDevice(device);
    WatchSideBarUtil.addToWatchSideBar(device, toolBar);
    return null;
  }
}
