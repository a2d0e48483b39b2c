package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.BWidget;

/**
 * The wire sheet menu's item for the tool bar's stop action: back to engineering mode.
 */
final class ToolBarActionCommand extends StopModeCommand
{
  ToolBarActionCommand(CommonViewToolBar toolBar, BWidget owner, String label)
  {
    super(toolBar, owner, label);
  }
}
