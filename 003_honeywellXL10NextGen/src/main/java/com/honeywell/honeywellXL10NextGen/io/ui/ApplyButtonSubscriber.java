/*
 * Handles Apply in the modulating output dialog: it saves, closes the enclosing dialog, and shows
 * any exception in an error box.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

import javax.baja.ui.BDialog;

/**
 * Apply of the modulating output dialog: saves the point and closes the dialog.
 */
class ApplyButtonSubscriber
  extends WidgetSubscriber
{
  final BModulatingOutputDialog dialog;

  ApplyButtonSubscriber(BModulatingOutputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    try
    {
      // The dialog closes only when Save returns true and an enclosing dialog exists, so a failed
      // save keeps it open.
      if (dialog.Save(dialog) && BModulatingOutputDialog.getDialog(dialog) != null)
        BModulatingOutputDialog.getDialog(dialog).close();
    }
    catch (Exception e)
    {
      BDialog.error(dialog, e.getMessage());
    }
  }
}
