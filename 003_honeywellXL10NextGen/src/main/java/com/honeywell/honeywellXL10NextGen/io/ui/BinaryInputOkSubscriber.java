package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * OK of the binary input dialog: saves the point and closes the dialog.
 */
class BinaryInputOkSubscriber
  extends WidgetSubscriber
{
  final BBinaryInputDialog dialog;

  BinaryInputOkSubscriber(BBinaryInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (dialog.Save(dialog) && BBinaryInputDialog.parentDialogOf(dialog) != null)
      BBinaryInputDialog.parentDialogOf(dialog).close();
  }
}
