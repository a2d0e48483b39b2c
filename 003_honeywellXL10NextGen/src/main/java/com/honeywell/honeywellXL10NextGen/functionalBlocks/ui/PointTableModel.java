/*
 * Adapts a BPointAdder's PointRow array to the Baja table model; each cell comes from the row's
 * getColumn, so the columns array must follow PointRow's column order.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.table.TableModel;

/**
 * The rows of a BPointAdder's table, one PointRow per point.
 */
class PointTableModel extends TableModel
{
  final BPointAdder adder;
  final String[] columns;
  final PointRow[] rows;

  PointTableModel(BPointAdder adder, String[] columns, PointRow[] rows)
  {
    this.adder = adder;
    this.columns = columns;
    // A null row array becomes an empty one, so getRowCount returns 0 instead of throwing.
    this.rows = rows == null ? new PointRow[0] : rows;
  }

  public int getRowCount()
  {
    return rows.length;
  }

  public int getColumnCount()
  {
    return columns.length;
  }

  public String getColumnName(int column)
  {
    return columns[column];
  }

  public Object getValueAt(int row, int column)
  {
    return rows[row].getColumn(column);
  }

  public Object getSubject(int row)
  {
    return rows[row];
  }

  PointRow[] getRows()
  {
    return rows;
  }
}
