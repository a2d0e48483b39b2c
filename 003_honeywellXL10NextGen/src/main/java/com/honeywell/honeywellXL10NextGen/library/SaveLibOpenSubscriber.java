/*
 * Adds the picked file's ord string to the save dialog's attachment list. A null or null-ord
 * choice adds nothing.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Adds a file the user chooses to the attachments. */
final class SaveLibOpenSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibOpenSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BOrd file = BAppLibrary.selectFile(dialog.shell, false);
    if (file != null && !file.isNull())
      dialog.attachmentList.addItem(file.toString());
  }
}
