/*
 * Closes the enclosing dialog of the modulating output dialog on Cancel, with no save step.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Cancel of the modulating output dialog: closes it without saving.
 */
class CancelButtonSubscriber
  extends WidgetSubscriber
{
  final BModulatingOutputDialog dialog;

  CancelButtonSubscriber(BModulatingOutputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // If there is no enclosing dialog, the click does nothing.
    if (BModulatingOutputDialog.getDialog(dialog) != null)
      BModulatingOutputDialog.getDialog(dialog).close();
  }
}
