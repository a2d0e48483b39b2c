/*
 * Asks the tool bar to set the device's simulation state to Started; the device's mode is not
 * changed here.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Starts the simulation of a device in simulation mode.
 */
final class StartSimulationCommand extends Command
{
  final CommonViewToolBar toolBar;

  StartSimulationCommand(CommonViewToolBar toolBar, BWidget owner, String label)
  {
    super(owner, label);
    this.toolBar = toolBar;
  }

  public CommandArtifact doInvoke()
  {
    toolBar.ChangePiranhaState(BPiranhaStateEnum.Started);
    // Returns no artifact, so nothing is put on the undo stack.
    return null;
  }
}
