package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Turns the device's firmware check on or off (the menu shows the item's text by the current
 * setting); the setting is kept in the device.
 */
class saveListener extends Command
{
  final BXL10NextGenMenu menu;
  final BLonSpyder device;

  saveListener(BXL10NextGenMenu menu, BWidget widget, BObject entity)
  {
    super(widget, "firmware check");
    this.menu = menu;
    this.device = (BLonSpyder)entity;
  }

  public CommandArtifact doInvoke()
  {
    device.setFirmwareCheckEnabled(!device.getFirmwareCheckEnabled());
    return null;
  }
}
