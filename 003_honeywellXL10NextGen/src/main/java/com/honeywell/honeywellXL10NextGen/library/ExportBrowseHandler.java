/*
 * Fills the export dialog's path field with a file the user picks through a chooser limited by a
 * suffix filter.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.file.IFileFilter;
import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Chooses the archive file of the export dialog. */
final class ExportBrowseHandler extends WidgetSubscriber
{
  final BExportLibItemDialog dialog;

  ExportBrowseHandler(BExportLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // The inverse of exportMode is passed as the chooser's boolean flag.
    BOrd file = BAppLibrary.selectFile(BLibBogFile.shell, !dialog.exportMode, null,
      new IFileFilter[] { new FileSuffixFilter(null) });
    // A null or null-ord choice leaves the field's text unchanged.
    if (file != null && !file.isNull())
      dialog.filePathField.setText(file.toString());
  }
}
