package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.ToggleCommandGroup;

/**
 * The group of the point selection dialog's two selection mode toggles.
 */
final class ToggleCommandGroup2 extends ToggleCommandGroup
{
  final BPointSelectionDialog dialog;

  ToggleCommandGroup2(BPointSelectionDialog dialog)
  {
    this.dialog = dialog;
  }
}
