/*
 * Drops the selected entries from the save dialog's attachment list and touches nothing else in
 * the dialog.
 */
package com.honeywell.honeywellXL10NextGen.library;


import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Removes the selected attachments. */
final class SaveLibDeleteSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibDeleteSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.attachmentList.removeSelectedItems();
  }
}
