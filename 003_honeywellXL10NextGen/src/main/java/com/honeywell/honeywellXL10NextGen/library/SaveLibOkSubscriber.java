/*
 * Accepts the save dialog only when a library is picked and validateLibrary allows its ord. It
 * then copies the name, version and features into the dialog's fields, sets status to true and
 * closes.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Ok of the save dialog: the chosen library must take the item. */
final class SaveLibOkSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibOkSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int index = dialog.libraryDropDown.getList().getSelectedIndex();
    // The drop-down index indexes libraryOrdList. With no pick or a failed check, the dialog stays
    // open.
    if (index < 0 || !dialog.validateLibrary(((BOrd)dialog.libraryOrdList.getItem(index)).toString()))
      return;
    // The values are read from the widgets before close.
    dialog.itemName = dialog.getItemName();
    dialog.version = dialog.getItemVersion();
    dialog.appFeatures = dialog.getFeatures();
    dialog.status = true;
    dialog.close();
  }
}
