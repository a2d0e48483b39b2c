/*
 * Checks every entry of the export dialog's item list. All entries are copied into an array and
 * handed to the list's selection in a single call.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Checks every item of the export dialog. */
final class ExportSelectAllHandler extends WidgetSubscriber
{
  final BExportLibItemDialog dialog;

  ExportSelectAllHandler(BExportLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // An empty list gives an empty array, so nothing gets selected.
    Object[] all = new Object[dialog.itemList.getItemCount()];
    for (int i = 0; i < all.length; i++)
      all[i] = dialog.itemList.getItem(i);
    dialog.itemList.getSelection().select(all);
  }
}
