/*
 * Lets the user pick another parent folder of libraries for the save dialog. The path is shown in
 * the field and set on the dialog's library object, and then the dialog is rebuilt.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Another parent folder of libraries is chosen and listed. */
final class SaveLibBrowseSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibBrowseSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BOrd folder = BAppLibrary.selectLibrary(dialog.shell);
    // Cancelling the chooser keeps the old folder.
    if (folder == null || folder.isNull())
      return;
    dialog.parentPath = folder.toString();
    dialog.libPathField.setText(dialog.parentPath);
    // The library object gets the new parent before initDialog runs.
    dialog.getAppLibObj().setLibParentPathOrd(dialog.parentPath);
    dialog.initDialog();
  }
}
