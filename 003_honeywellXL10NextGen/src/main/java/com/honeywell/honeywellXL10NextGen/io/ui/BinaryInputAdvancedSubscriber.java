package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Advanced of the binary input dialog: edits the network interface objects of the point.
 */
class BinaryInputAdvancedSubscriber
  extends WidgetSubscriber
{
  final BBinaryInputDialog dialog;

  BinaryInputAdvancedSubscriber(BBinaryInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (IODialogSupport.openAdvanced(dialog, BBinaryInputDialog.originalPointOf(dialog),
        BBinaryInputDialog.pointConfigsOf(dialog)))
      BBinaryInputDialog.updateObjectConfigurationsOf(dialog, BBinaryInputDialog.originalPointOf(dialog));
  }
}
