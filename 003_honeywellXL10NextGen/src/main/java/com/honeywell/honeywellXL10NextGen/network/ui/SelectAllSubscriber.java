package com.honeywell.honeywellXL10NextGen.network.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.table.BTable;

/**
 * Selects all rows of the device table when the select all button is pressed, and clears the
 * selection when they are all selected already.
 */
class SelectAllSubscriber
  extends WidgetSubscriber
{
  final BSpyderDeviceManagerView managerView;
  private final BTable table;
  private final BSpyderDeviceManagerView view;

  SelectAllSubscriber(BSpyderDeviceManagerView managerView, BTable table, BSpyderDeviceManagerView view)
  {
    this.managerView = managerView;
    this.table = table;
    this.view = view;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int rows = table.getModel().getRowCount();
    if (table.getSelection().getRows().length == rows)
      table.getSelection().deselectAll();
    else
      for (int row = 0; row < rows; row++)
        table.getSelection().select(row, false);
  }
}
