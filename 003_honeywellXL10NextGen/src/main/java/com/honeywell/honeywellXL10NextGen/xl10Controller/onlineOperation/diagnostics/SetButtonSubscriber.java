package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.diagnostics;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;

import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Writes the values set in the diagnostics dialog to the controller when the set button is
 * pressed, once each modulating output to set is in its range.
 */
final class SetButtonSubscriber extends WidgetSubscriber
{
  SetButtonSubscriber(BDiagnosticsDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(BWidgetEvent event)
  {
    try
    {
      for (int i = 0; dialog.ModOpEditTextWidget != null && i < dialog.ModOpEditTextWidget.length; i++)
        dialog.validateModualtingOutputs((BFloatTextField)dialog.ModOpEditTextWidget[i],
          ((BLabel)dialog.ModOpNameLabelWidget[i]).getText());
    }
    catch (Exception e)
    {
      BDialog.error(dialog.ObjNewDialog, e.getMessage());
      return;
    }
    dialog.save();
  }

  final BDiagnosticsDialog dialog;
}
