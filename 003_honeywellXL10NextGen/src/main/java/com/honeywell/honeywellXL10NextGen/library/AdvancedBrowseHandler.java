/*
 * Lets the user pick a folder in the advanced dialog and writes its ord into the parent library
 * path field.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Chooses the parent folder of the libraries in the advanced dialog. */
final class AdvancedBrowseHandler extends WidgetSubscriber
{
  final BAdvancedDialog dialog;

  AdvancedBrowseHandler(BAdvancedDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BOrd folder = BAppLibrary.selectLibrary(dialog.shell);
    // A cancelled or null choice leaves the field as it was.
    if (folder != null && !folder.isNull())
      dialog.parentLibPathField.setText(folder.toString());
  }
}
