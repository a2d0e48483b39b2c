/*
 * Serves the unassigned terminals to a table as rows of name and type name; IOTableController
 * calls sortByColumn when a header is pressed, which reorders this model's own list and redraws
 * the table.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.baja.ui.table.TableModel;

/**
 * The terminals with no pin assigned: their names and kinds of terminal, sortable by either.
 */
final class IOTableModel extends TableModel
{
  IOTableModel(BUnassignedIODialog dialog, ArrayList terminals)
  {
    this.dialog = dialog;
    // Copied so that sorting reorders only this model's list, not the caller's.
    this.terminals = new ArrayList(terminals);
  }

  public int getRowCount()
  {
    return terminals.size();
  }

  public int getColumnCount()
  {
    return COLUMNS.length;
  }

  public String getColumnName(int column)
  {
    return COLUMNS[column];
  }

  public Object getValueAt(int row, int column)
  {
    return valueOf((BIOTerminal)terminals.get(row), column);
  }

  public Object getSubject(int row)
  {
    return terminals.get(row);
  }

  public boolean isColumnSortable(int column)
  {
    return true;
  }

  public void sortByColumn(final int column, final boolean ascending)
  {
    Collections.sort(terminals, new Comparator()
    {
      public int compare(Object a, Object b)
      {
        // Both columns compare as text, ignoring case: names "ai2" and "AI10" put "AI10" first
        // because '1' comes before '2'; descending negates the result.
        int order = String.valueOf(valueOf((BIOTerminal)a, column))
          .compareToIgnoreCase(String.valueOf(valueOf((BIOTerminal)b, column)));
        return ascending ? order : -order;
      }
    });
    updateTable();
  }

  private static Object valueOf(BIOTerminal terminal, int column)
  {
    // Column 0 gives the name; any other column gives the type name.
    return column == 0 ? terminal.getName() : terminal.getType().getTypeName();
  }

  static final String[] COLUMNS = { "Name", "Type" };
  final BUnassignedIODialog dialog;
  final ArrayList terminals;
}
