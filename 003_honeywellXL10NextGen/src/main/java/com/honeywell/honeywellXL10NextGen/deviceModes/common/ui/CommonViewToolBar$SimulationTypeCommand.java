/*
 * Builds a simulation type dialog, owned by this command's widget, for the tool bar's application
 * logic. It then shows the module's SimulationType layout for the bar's device.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Opens the dialog in which the user sets how the device's simulation runs.
 */
public class CommonViewToolBar$SimulationTypeCommand extends Command
{
  final CommonViewToolBar toolBar;

  public CommonViewToolBar$SimulationTypeCommand(CommonViewToolBar toolBar, BWidget owner, String label)
  {
    super(owner, label);
    this.toolBar = toolBar;
  }

  public CommandArtifact doInvoke()
  {
    BSimulationTypeDialog dialog = new BSimulationTypeDialog(getOwner(),
        CommonViewToolBar.getApplicationLogicFromBar(toolBar));
    String layout = "module://" + BPiranhaModeEnum.TYPE.getModule().getModuleName() + "/layout/SimulationType.xml";
    // The bar's device must implement IDeviceMode, or this cast throws before the dialog is shown.
    dialog.InvokeUI(layout, (IDeviceMode)CommonViewToolBar.getDeviceFromBar(toolBar));
    return null;
  }
}
