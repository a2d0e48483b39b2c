package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Editing pane of the output NV dialog: once the pane is closed the dialog lets go of it. */
class MenuItemAction1 extends WidgetSubscriber
{
  final BAddEditNvo dialog;

  public void windowClosed(BWindowEvent event)
  {
    dialog.editingPane = null;
  }

  MenuItemAction1(BAddEditNvo dialog)
  {
    this.dialog = dialog;
  }
}
