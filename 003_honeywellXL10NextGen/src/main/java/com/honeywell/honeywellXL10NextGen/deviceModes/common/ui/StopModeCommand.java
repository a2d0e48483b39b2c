/*
 * Switches the tool bar's device back to engineering mode through the tool bar.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Ends online debugging or simulation: the device goes back to engineering mode.
 */
class StopModeCommand extends Command
{
  final CommonViewToolBar toolBar;

  StopModeCommand(CommonViewToolBar toolBar, BWidget owner, String label)
  {
    super(owner, label);
    this.toolBar = toolBar;
  }

  public CommandArtifact doInvoke()
  {
    // this is passed as the requesting command, so a subclass such as ToolBarActionCommand goes
    // through the same path as itself.
    CommonViewToolBar.invokeChangeDeviceMode(toolBar, BPiranhaModeEnum.EngineeringMode, this);
    return null;
  }
}
