/*
 * Asks the tool bar to set the device's simulation state to Stopped, the counterpart of
 * StartSimulationCommand; the device's mode is not changed here.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Stops the simulation of a device; the device stays in simulation mode.
 */
final class StopSimulationCommand extends Command
{
  final CommonViewToolBar toolBar;

  StopSimulationCommand(CommonViewToolBar toolBar, BWidget owner, String label)
  {
    super(owner, label);
    this.toolBar = toolBar;
  }

  public CommandArtifact doInvoke()
  {
    toolBar.ChangePiranhaState(BPiranhaStateEnum.Stopped);
    return null;
  }
}
