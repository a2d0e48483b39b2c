// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.table;

/**
 * The rows and columns a table shows.
 */
public abstract class TableModel
{
  BTable table;

  public abstract int getRowCount();

  public abstract int getColumnCount();

  public abstract String getColumnName(int column);

  public abstract Object getValueAt(int row, int column);

  /** The object a row stands for: here the row's index. */
  public Object getSubject(int row)
  {
    return Integer.valueOf(row);
  }

  public boolean isColumnSortable(int column)
  {
    return false;
  }

  /** Sorting is up to models that keep their rows. */
  public void sortByColumn(int column, boolean ascending)
  {
    updateTable();
  }

  public Object[] getColumnValues(int column)
  {
    Object[] v = new Object[getRowCount()];
    for (int r = 0; r < v.length; r++)
      v[r] = getValueAt(r, column);
    return v;
  }

  /** The table showing this model, or null. */
  public BTable getTable()
  {
    return table;
  }

  public TableSelection getSelection()
  {
    return table.getSelection();
  }

  /** Tells the table the rows changed. */
  public void updateTable()
  {
    updateTable(false);
  }

  /** Tells the table the rows (and, if structureChanged, the columns) changed. */
  public void updateTable(boolean structureChanged)
  {
    if (table != null)
    {
      table.getSelection().trim(getRowCount());
      table.relayout();
    }
  }
}
