package com.honeywell.honeywellXL10NextGen.library;


import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Save of the save dialog: the name, version and features are taken. */
final class SaveLibSaveSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibSaveSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.itemName = dialog.getItemName();
    dialog.version = dialog.getItemVersion();
    dialog.appFeatures = dialog.getFeatures();
    dialog.status = true;
    dialog.close();
  }
}
