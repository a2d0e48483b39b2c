package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** A library chosen in the save dialog shows what it holds of the item. */
final class SaveLibLibrarySubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibLibrarySubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int index = dialog.libraryDropDown.getList().getSelectedIndex();
    if (index < 0)
      return;
    dialog.getAppLibObj().setLibPathOrd(((BOrd)dialog.libraryOrdList.getItem(index)).toString());
    dialog.initDialogAsPerSelectedLib();
  }
}
