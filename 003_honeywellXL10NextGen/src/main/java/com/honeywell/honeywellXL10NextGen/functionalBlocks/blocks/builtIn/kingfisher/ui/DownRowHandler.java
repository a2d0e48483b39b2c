/*
 * Widget subscriber that moves the selected range row one place down by swapping its cells, column
 * by column, with the row below, keeping the selection on the moved row.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.table.DefaultTableModel;

/**
 * The down button of the range dialog: the row selected changes place with the row below it.
 */
final class DownRowHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  DownRowHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    DefaultTableModel model = (DefaultTableModel)pane.rangeTable.getModel();
    int row = pane.rangeTable.getSelection().getRow();
    // A row below is needed: with three rows only rows 0 and 1 can move, and an empty selection or
    // the last row does nothing.
    if (!(row >= 0 && row < model.getRowCount() - 1))
      return;
    int other = row + 1;
    for (int column = 0; column < model.getColumnCount(); column++)
    {
      Object value = model.getValueAt(row, column);
      model.set(row, column, model.getValueAt(other, column));
      model.set(other, column, value);
    }
    // The selection follows the row to its new place.
    pane.rangeTable.getSelection().select(other, true);
  }

}
