/*
 * Links the Advanced button of the modulating input dialog to the shared advanced dialog for the
 * original point.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Advanced of the modulating input dialog: edits the network interface objects of the point.
 */
class AdvancedButtonSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  AdvancedButtonSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // The dialog's object configurations are reloaded from the point only when the advanced dialog
    // reports a save; a cancel leaves them unchanged.
    if (IODialogSupport.openAdvanced(dialog, BModulatingInputDialog.accessOriginalPoint(dialog),
        BModulatingInputDialog.accessObjectConfigurations(dialog)))
      BModulatingInputDialog.accessUpdateObjectConfigurations(dialog, BModulatingInputDialog.accessOriginalPoint(dialog));
  }
}
