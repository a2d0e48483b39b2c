/*
 * Sets the export dialog's return value to 1, the value ExportJarCommand checks before exporting,
 * and closes the dialog.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Ok of the export dialog (return value 1). */
final class ExportOkHandler extends WidgetSubscriber
{
  final BExportLibItemDialog dialog;

  ExportOkHandler(BExportLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.retVal = 1;
    dialog.close();
  }
}
