/*
 * Opens the help page for the binary output dialog, located from the dialog's type, when Help is
 * pressed.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Help of the binary output dialog.
 */
class HelpSubscriber
  extends WidgetSubscriber
{
  final BBinaryOutputDialog dialog;

  HelpSubscriber(BBinaryOutputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    IODialogSupport.openHelp(dialog);
  }
}
