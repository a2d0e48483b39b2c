/*
 * Puts into the version field the next version that the dialog's library object returns for the
 * item's UUID.
 */
package com.honeywell.honeywellXL10NextGen.library;


import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Gives the item the next version of the library item. */
final class SaveLibNewVersionSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibNewVersionSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // The cast expects the dialog's item to be a BILibItem.
    dialog.versionField.setText(dialog.getAppLibObj().getNewVersion(((BILibItem)dialog.item).getUUID()));
  }
}
