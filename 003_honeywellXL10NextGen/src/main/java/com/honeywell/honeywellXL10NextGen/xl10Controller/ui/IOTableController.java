package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;

/**
 * Sorts the unassigned terminals by a column when its header is pressed, the other way round
 * when it is pressed again.
 */
final class IOTableController extends TableController
{
  IOTableController(BUnassignedIODialog dialog)
  {
    this.dialog = dialog;
  }

  protected void headerPressed(BMouseEvent event, int column)
  {
    ascending = column != sortColumn || !ascending;
    sortColumn = column;
    getTable().getModel().sortByColumn(column, ascending);
  }

  final BUnassignedIODialog dialog;
  private int sortColumn = -1;
  private boolean ascending;
}
