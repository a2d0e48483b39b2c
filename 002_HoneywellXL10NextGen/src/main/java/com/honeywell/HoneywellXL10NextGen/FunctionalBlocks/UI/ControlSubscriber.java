package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Buttons of the many-to-one NV dialog: OK creates the NV (or updates the one being edited) and
 * closes the dialog unless that failed; Cancel closes it.
 */
class ControlSubscriber extends WidgetSubscriber
{
  final BManyToOneNvUi dialog;

  public void actionPerformed(BWidgetEvent event)
  {
    if (event.getWidget() == dialog.okButton)
    {
      int result = (dialog.existingName == null) ? BManyToOneNvUi.invokeCreate(dialog) : BManyToOneNvUi.invokeUpdate(dialog);
      if (result != 0 && !BNVManager.isErrorCodeWarning(result))
      {
        BDialog.error(dialog, dialog.title, BNVManager.getErrorString(result));
        return;
      }
      dialog.close();
    }
    else if (event.getWidget() == dialog.cancelButton)
      dialog.close();
  }

  ControlSubscriber(BManyToOneNvUi dialog)
  {
    this.dialog = dialog;
  }
}
