// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.baja.gx.BImage;

/**
 * A table model keeping its rows (arrays of cell values under named columns, each with an
 * optional icon).
 */
public class DefaultTableModel
  extends TableModel
{
  private final String[] columns;
  private final List<Object[]> rows = new ArrayList<>();
  private final Map<Object[], BImage> icons = new IdentityHashMap<>();

  public DefaultTableModel(String[] columns)
  {
    this.columns = columns.clone();
  }

  public int getRowCount() { return rows.size(); }
  public int getColumnCount() { return columns.length; }
  public String getColumnName(int column) { return columns[column]; }
  public Object getValueAt(int row, int column) { return rows.get(row)[column]; }

  public void set(int row, int column, Object value)
  {
    rows.get(row)[column] = value;
    updateTable();
  }

  public void addRow(Object[] row)
  {
    rows.add(Arrays.copyOf(row, columns.length));
    updateTable();
  }

  public void addRow(BImage icon, Object[] row)
  {
    addRow(row);
    icons.put(rows.get(rows.size() - 1), icon);
  }

  public void addRow(List<?> row)
  {
    addRow(row.toArray());
  }

  public void removeRow(int row)
  {
    icons.remove(rows.remove(row));
    updateTable();
  }

  public void removeAllRows()
  {
    rows.clear();
    icons.clear();
    updateTable();
  }

  /** Sorts the rows by the column's values (comparable values, else their text). */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void sortByColumn(int column, boolean ascending)
  {
    Comparator<Object[]> c = (a, b) -> {
      Object x = a[column], y = b[column];
      if (x == null || y == null)
        return (x == null ? 0 : 1) - (y == null ? 0 : 1);
      if (x instanceof Comparable && x.getClass() == y.getClass())
        return ((Comparable)x).compareTo(y);
      return x.toString().compareTo(y.toString());
    };
    rows.sort(ascending ? c : c.reversed());
    updateTable();
  }
}
