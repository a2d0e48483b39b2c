package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Cancel of the export dialog (return value 2, as when the window is closed). */
final class ExportCancelHandler extends WidgetSubscriber
{
  final BExportLibItemDialog dialog;

  ExportCancelHandler(BExportLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.retVal = 2;
    dialog.close();
  }
}
