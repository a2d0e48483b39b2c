package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Ok of the load dialog: the choice is taken and the dialog closes. */
final class OkSubscriber extends WidgetSubscriber
{
  final BLoadLibItemDialog dialog;

  OkSubscriber(BLoadLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.accepted = true;
    dialog.close();
  }
}
