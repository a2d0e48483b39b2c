/*
 * Removes the row selected in the range table from its model. If no row is selected, nothing
 * changes.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.table.DefaultTableModel;

/**
 * The remove button of the range dialog: the row selected is removed.
 */
final class RemoveRowHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  RemoveRowHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int row = pane.rangeTable.getSelection().getRow();
    // A negative row means no selection, as in the range table controller. The cast means the
    // range table must be built on a DefaultTableModel.
    if (row >= 0)
      ((DefaultTableModel)pane.rangeTable.getModel()).removeRow(row);
  }

}
