package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Edit of the modulating input dialog: lets the range of a sensor that has one be edited.
 */
class EditButtonSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  EditButtonSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (dialog.isCounterOrPulseMeter() || BModulatingInputDialog.accessIsFixedSylkInput(dialog))
      return;
    dialog.inputLowField.setEnabled(true);
    dialog.inputHighField.setEnabled(true);
    dialog.outputLowField.setEnabled(true);
    dialog.outputHighField.setEnabled(true);
  }
}
