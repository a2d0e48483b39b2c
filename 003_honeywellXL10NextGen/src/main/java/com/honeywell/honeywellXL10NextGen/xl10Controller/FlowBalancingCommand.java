package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing.BFlowCalibrationDialog;
import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing.BFlowCalibrationPointsReadWrite;

import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Opens the flow balancing of the device in one calibration mode (two-point or K factor):
 * the flow points are set to the device and validated, then the dialog opens on them.
 */
class FlowBalancingCommand extends Command
{
  final BXL10NextGenMenu menu;
  final BLonSpyder device;
  final int mode;

  FlowBalancingCommand(BXL10NextGenMenu menu, BWidget widget, BObject entity, int mode)
  {
    super(widget, BFlowCalibrationDialog.arrTitle[mode]);
    this.menu = menu;
    this.device = (BLonSpyder)entity;
    this.mode = mode;
  }

  public CommandArtifact doInvoke()
  {
    BFlowCalibrationPointsReadWrite points = new BFlowCalibrationPointsReadWrite();
    points.setDevice(device);
    if (!points.validatePoints())
    {
      BDialog.error(getOwner(), getLabel(), points.getErrorString());
      return null;
    }
    BFlowCalibrationDialog dialog = new BFlowCalibrationDialog(getOwner(), device, points, mode);
    dialog.doInitialSetup();
    dialog.setBoundsCenteredOnScreen();
    dialog.open();
    return null;
  }
}
