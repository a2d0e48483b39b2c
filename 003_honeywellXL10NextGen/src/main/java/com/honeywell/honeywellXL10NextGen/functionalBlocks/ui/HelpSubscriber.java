package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Help button of a BSimpleDialog: opens the dialog's help.
 */
class HelpSubscriber extends WidgetSubscriber
{
  final BSimpleDialog dialog;

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.openHelp();
  }

  HelpSubscriber(BSimpleDialog dialog)
  {
    this.dialog = dialog;
  }
}
