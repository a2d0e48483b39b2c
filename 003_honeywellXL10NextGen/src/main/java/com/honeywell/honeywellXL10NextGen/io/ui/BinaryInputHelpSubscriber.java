/*
 * Opens the help page for the binary input dialog when its Help button fires, locating the page
 * from the dialog's own type.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Help of the binary input dialog.
 */
class BinaryInputHelpSubscriber
  extends WidgetSubscriber
{
  final BBinaryInputDialog dialog;

  BinaryInputHelpSubscriber(BBinaryInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    IODialogSupport.openHelp(dialog);
  }
}
