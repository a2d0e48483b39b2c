package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The sensor calibration of the device. Its dialog (the one the device's model factory names)
 * builds itself from a layout file that no code of this module names, so the command tells the
 * user so instead of opening it.
 */
class HelpButtonHandler extends Command
{
  final BLonSpyder device;

  HelpButtonHandler(BXL10NextGenMenu menu, BWidget widget, BObject entity)
  {
    super(widget, "sensor calibration");
    this.device = (BLonSpyder)entity;
  }

  public CommandArtifact doInvoke()
  {
    BDialog.error(getOwner(), getLabel(), "The sensor calibration of " + device.getName()
      + " cannot open: the layout file of its dialog is not known to this module.");
    return null;
  }
}
