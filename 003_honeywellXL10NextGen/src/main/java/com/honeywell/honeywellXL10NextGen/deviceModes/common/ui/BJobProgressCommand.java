package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The command of the tool bar's task progress button: while a job of the device runs, it shows
 * the device's status; with no job running the button is disabled.
 */
class BJobProgressCommand extends Command
{
  private final boolean jobRunning;
  private ISpyderDevice device;

  BJobProgressCommand(BButton owner, boolean jobRunning, ISpyderDevice device)
  {
    super(owner, "");
    this.jobRunning = jobRunning;
    this.device = device;
    setEnabled(jobRunning);
  }

  static BJobProgressCommand getNoJobRunningCommand(BButton owner, ISpyderDevice device)
  {
    return new BJobProgressCommand(owner, false, device);
  }

  void setDevice(ISpyderDevice device)
  {
    this.device = device;
  }

  /** Makes this the command of the button. */
  void attachTo(BButton button)
  {
    button.setCommand(this, false, true);
    button.setEnabled(jobRunning);
  }

  public CommandArtifact doInvoke()
  {
    BDialog.message(getOwner(), ((IDeviceMode)device).getSErrorStatus());
    return null;
  }
}
