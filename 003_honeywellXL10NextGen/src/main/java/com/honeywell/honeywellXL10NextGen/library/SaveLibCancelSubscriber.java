/*
 * Marks the save dialog as not accepted by setting status to false, then closes it; the Ok and
 * Save handlers set status to true instead.
 */
package com.honeywell.honeywellXL10NextGen.library;


import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Cancel of the save dialog. */
final class SaveLibCancelSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibCancelSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.status = false;
    dialog.close();
  }
}
