package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Save of the binary output dialog: saves the point and closes the dialog.
 */
class SaveSubscriber
  extends WidgetSubscriber
{
  final BBinaryOutputDialog dialog;

  SaveSubscriber(BBinaryOutputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (dialog.Save(dialog) && BBinaryOutputDialog.parentDialogOf(dialog) != null)
      BBinaryOutputDialog.parentDialogOf(dialog).close();
  }
}
