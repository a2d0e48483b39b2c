/*
 * Closes the enclosing dialog of the binary output dialog on Cancel without saving the point.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Cancel of the binary output dialog: closes it without saving.
 */
class CancelSubscriber
  extends WidgetSubscriber
{
  final BBinaryOutputDialog dialog;

  CancelSubscriber(BBinaryOutputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // Closing is skipped when there is no enclosing dialog.
    if (BBinaryOutputDialog.parentDialogOf(dialog) != null)
      BBinaryOutputDialog.parentDialogOf(dialog).close();
  }
}
