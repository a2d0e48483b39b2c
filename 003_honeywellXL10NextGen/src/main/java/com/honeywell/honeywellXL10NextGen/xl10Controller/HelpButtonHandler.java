package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration.BSensorCalibrationDialog;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Opens the sensor calibration of the device: the dialog its model factory names, on the
 * calibration layout, with the polling of the device's network variables stopped meanwhile.
 */
class HelpButtonHandler extends Command
{
  final BXL10NextGenMenu menu;
  final BLonSpyder device;

  HelpButtonHandler(BXL10NextGenMenu menu, BWidget widget, BObject entity)
  {
    super(widget, "sensor calibration");
    this.menu = menu;
    this.device = (BLonSpyder)entity;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    String dialogClass = BUtilityClass.getModelFactoryReference(device.getControllerModel()).getSensorCalibrationDialog();
    BSensorCalibrationDialog dialog = (BSensorCalibrationDialog)Class.forName(dialogClass).getDeclaredConstructor().newInstance();
    String layout = "module://" + BSensorCalibrationDialog.TYPE.getModule().getModuleName() + "/layout/SensorCalibration.xml";
    menu.enableDisablePolling(false, device);
    try
    {
      dialog.InvokeUI(layout, device, getOwner());
    }
    finally
    {
      menu.enableDisablePolling(true, device);
    }
    return null;
  }
}
