/*
 * Command labelled "diagnostics" that builds, by reflection, the diagnostics dialog class named by
 * the model factory for the device's controller model, then shows it. The menu turns polling off
 * just before the dialog runs and back on in a finally block, so polling resumes even if the
 * dialog throws.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.diagnostics.BDiagnosticsDialog;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Opens the output diagnostics of the device: the dialog its model factory names, with the
 * polling of the device's network variables stopped meanwhile.
 */
class editButtonListener extends Command
{
  final BXL10NextGenMenu menu;
  final BLonSpyder device;

  editButtonListener(BXL10NextGenMenu menu, BWidget widget, BObject entity)
  {
    super(widget, "diagnostics");
    this.menu = menu;
    // The entity must be a BLonSpyder, or construction throws ClassCastException.
    this.device = (BLonSpyder)entity;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    String dialogClass = BUtilityClass.getModelFactoryReference(device.getControllerModel()).getDiagnosticsDialog();
    // The named class must be a BDiagnosticsDialog with an accessible no-argument constructor.
    // Otherwise reflection or the cast throws before polling is turned off.
    BDiagnosticsDialog dialog = (BDiagnosticsDialog)Class.forName(dialogClass).getDeclaredConstructor().newInstance();
    menu.enableDisablePolling(false, device);
    try
    {
      dialog.InvokeUI(device, getOwner());
    }
    finally
    {
      menu.enableDisablePolling(true, device);
    }
    // No artifact is returned.
    return null;
  }
}
