// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.table;

import javax.baja.ui.event.BMouseEvent;

/**
 * Turns mouse input on a table into selection: a press on a row selects it, a press on the
 * header goes to headerPressed.
 */
public class TableController
{
  BTable table;
  private int mouseOverColumn = -1;

  public BTable getTable()
  {
    return table;
  }

  /** The column under the mouse at the last press, -1 if none. */
  public int getMouseOverColumn()
  {
    return mouseOverColumn;
  }

  public void mousePressed(BMouseEvent e)
  {
    mouseOverColumn = table.columnAt(e.getX());
    int row = table.rowAt(e.getY());
    if (row == -1 && e.getY() >= 0 && e.getY() < BTable.ROW_HEIGHT && mouseOverColumn != -1)
      headerPressed(e, mouseOverColumn);
    else if (row >= 0)
      table.getSelection().select(row, !(table.isMultipleSelection() && e.isControlDown()));
  }

  /** A press on a column header: sorts by the column if the model allows. */
  protected void headerPressed(BMouseEvent e, int column)
  {
    if (table.getModel().isColumnSortable(column))
      table.getModel().sortByColumn(column, true);
  }
}
