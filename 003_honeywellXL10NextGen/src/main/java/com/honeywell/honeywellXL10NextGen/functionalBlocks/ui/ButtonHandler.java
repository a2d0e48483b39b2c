package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.sys.BInteger;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Buttons of a BUserInputDialog: gives the dialog's result 0 for OK, 1 for the extra button and
 * -1 for cancel, then closes the window.
 */
class ButtonHandler extends WidgetSubscriber
{
  final BUserInputDialog dialog;
  final BDialog window;

  public void actionPerformed(BWidgetEvent event)
  {
    Object source = event.getWidget();
    int result;
    if (source == dialog.okButton)
      result = 0;
    else if (source == dialog.extraButton)
      result = 1;
    else
      result = -1;
    dialog.results.add(BInteger.make(result));
    window.close();
  }

  ButtonHandler(BUserInputDialog dialog, BDialog window)
  {
    this.dialog = dialog;
    this.window = window;
  }
}
