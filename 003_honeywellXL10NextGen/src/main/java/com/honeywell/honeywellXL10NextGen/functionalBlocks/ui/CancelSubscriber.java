package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Cancel button of a BSimpleDialog: cancels and closes the dialog.
 */
class CancelSubscriber extends WidgetSubscriber
{
  final BSimpleDialog dialog;

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.closeWindow(event);
  }

  CancelSubscriber(BSimpleDialog dialog)
  {
    this.dialog = dialog;
  }
}
