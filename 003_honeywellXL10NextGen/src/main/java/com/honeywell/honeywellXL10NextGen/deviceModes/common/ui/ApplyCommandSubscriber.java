package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Hands the points chosen in the point selection dialog to the tool bar and closes the dialog;
 * nothing changes while a download or upload of the device runs.
 */
final class ApplyCommandSubscriber extends WidgetSubscriber
{
  final BPointSelectionDialog dialog;

  ApplyCommandSubscriber(BPointSelectionDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    try
    {
      BUtilityClass.isDownloadOrUploadInProgress(
          (BComponent)BPointSelectionDialog.toolBarOf(dialog).getDeviceObject());
    }
    catch (LocalizableRuntimeException e)
    {
      BDialog.error(dialog.parentWidget, e.getMessage());
      return;
    }
    dialog.setSimSelectionPoint(dialog.chosenList.getItemCount(), dialog.modeOrdinal);
    dialog.close();
  }
}
