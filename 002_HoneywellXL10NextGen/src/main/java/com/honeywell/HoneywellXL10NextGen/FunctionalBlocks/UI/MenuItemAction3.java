package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Controls of the group-as-NV dialog: OK saves the network variable and closes the dialog when
 * that succeeded, Cancel closes it, choosing another network variable loads its fields.
 */
class MenuItemAction3 extends WidgetSubscriber
{
  final BGroupAsNvUI ui;
  final BWidget owner;

  public void actionPerformed(BWidgetEvent event)
  {
    BWidget widget = event.getWidget();
    if (widget == ui.okButton)
    {
      if (BGroupAsNvUI.callValidateAndSave(ui))
        ui.close();
    }
    else if (widget == ui.cancelButton)
      ui.close();
  }

  public void modified(BWidgetEvent event)
  {
    if (event.getWidget() == ui.nvDropDown)
      BGroupAsNvUI.callLoadFieldsForSelection(ui, ui.selectedRow);
  }

  MenuItemAction3(BGroupAsNvUI ui, BWidget owner)
  {
    this.ui = ui;
    this.owner = owner;
  }
}
