package com.honeywell.honeywellXL10NextGen.library;


import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Shows again the details the library holds for the item. */
final class SaveLibRevertSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibRevertSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.initDialogAsPerSelectedLib();
  }
}
