// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.table;

import java.util.TreeSet;

/**
 * The selected rows of a table.
 */
public class TableSelection
{
  private final TreeSet<Integer> rows = new TreeSet<>();
  private final BTable table;

  TableSelection(BTable table)
  {
    this.table = table;
  }

  /** The first selected row, or -1. */
  public int getRow()
  {
    return rows.isEmpty() ? -1 : rows.first();
  }

  public int[] getRows()
  {
    return rows.stream().mapToInt(Integer::intValue).toArray();
  }

  /** Selects the row; exclusive (or a table without multiple selection) deselects the others. */
  public void select(int row, boolean exclusive)
  {
    if (row < 0 || row >= table.getModel().getRowCount())
      throw new IndexOutOfBoundsException(String.valueOf(row));
    if (exclusive || !table.isMultipleSelection())
      rows.clear();
    rows.add(row);
  }

  public void deselectAll()
  {
    rows.clear();
  }

  /** Drops rows past the end. */
  void trim(int rowCount)
  {
    rows.removeIf(r -> r >= rowCount);
  }
}
