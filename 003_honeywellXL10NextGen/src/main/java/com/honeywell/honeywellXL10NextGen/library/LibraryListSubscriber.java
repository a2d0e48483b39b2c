/*
 * Points the load dialog's library object at the library picked in its drop-down, then rebuilds
 * the dialog for that library.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** A library chosen in the load dialog lists its items. */
final class LibraryListSubscriber extends WidgetSubscriber
{
  final BLoadLibItemDialog dialog;

  LibraryListSubscriber(BLoadLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // The drop-down index is used directly into libraryOrds, so both must hold the same order. An
    // index of -1 (no pick) is ignored.
    int index = dialog.libraryDropDown.getList().getSelectedIndex();
    if (index < 0)
      return;
    dialog.appLibrary.setLibPathOrd(((BOrd)dialog.libraryOrds.getItem(index)).toString());
    dialog.initDialogAsPerSelectedLib();
  }
}
