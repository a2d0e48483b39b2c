/*
 * Opens the help page for the modulating output dialog, located from the dialog's own type, when
 * Help is pressed.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Help of the modulating output dialog.
 */
class HelpButtonSubscriber2
  extends WidgetSubscriber
{
  final BModulatingOutputDialog dialog;

  HelpButtonSubscriber2(BModulatingOutputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    IODialogSupport.openHelp(dialog);
  }
}
