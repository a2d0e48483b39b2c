package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Ok of the load dialog: the chosen item is recorded (the library it is in and the UUID of the
 * chosen version) and the dialog closes.
 */
final class OkSubscriber extends WidgetSubscriber
{
  final BLoadLibItemDialog dialog;

  OkSubscriber(BLoadLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (dialog.selectedItem == null)
      return;
    dialog.selectedLibraryPath = dialog.appLibrary.getLibPathOrd();
    dialog.selectedAppUUID = dialog.appLibrary.getRelatedUUID(dialog.selectedItem.getUUID(), dialog.getItemVersion());
    dialog.accepted = true;
    dialog.close();
  }
}
