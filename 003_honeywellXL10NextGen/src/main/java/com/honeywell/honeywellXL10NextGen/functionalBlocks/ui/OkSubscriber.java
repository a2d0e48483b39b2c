package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * OK button of a BSimpleDialog: saves, tells the listeners and closes the dialog; a save that
 * throws keeps the dialog open.
 */
class OkSubscriber extends WidgetSubscriber
{
  final BSimpleDialog dialog;

  public void actionPerformed(BWidgetEvent event)
  {
    try
    {
      dialog.save();
    }
    catch (RuntimeException e)
    {
      FunctionalBlockUIUtil.LOG.trace("Dialog not saved: " + e);
      return;
    }
    dialog.fireOKPressed(event);
    dialog.close();
  }

  OkSubscriber(BSimpleDialog dialog)
  {
    this.dialog = dialog;
  }
}
