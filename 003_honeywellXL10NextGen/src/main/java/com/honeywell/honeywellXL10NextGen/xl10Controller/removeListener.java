package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Stands in the device's menu for the host's remove command, which it runs only while no
 * download or upload is in progress on the device.
 */
class removeListener extends Command
{
  final BXL10NextGenMenu menu;
  final BComponent device;
  final Command command;

  removeListener(BXL10NextGenMenu menu, BWidget widget, BObject entity, Command command)
  {
    super(widget, command.getLabel());
    this.menu = menu;
    this.device = (BComponent)entity;
    this.command = command;
  }

  public CommandArtifact doInvoke()
  {
    try
    {
      BUtilityClass.isDownloadOrUploadInProgress(device);
    }
    catch (Exception e)
    {
      BDialog.error(getOwner(), getLabel(), e.getMessage());
      return null;
    }
    return command.invoke();
  }
}
