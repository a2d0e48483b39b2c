package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Cancel of the load dialog: nothing is taken and the dialog closes. */
final class CancelSubscriber extends WidgetSubscriber
{
  final BLoadLibItemDialog dialog;

  CancelSubscriber(BLoadLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.accepted = false;
    dialog.close();
  }
}
