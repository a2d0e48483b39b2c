/*
 * Presents the entries list of a BEnumRangeDialog as a three-column table of UnitEntry rows
 * showing index, name and label, with the header texts taken from a static string array built once
 * when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.points.ui;

import javax.baja.ui.table.TableModel;

class EnumRangeTableModel extends TableModel
{
  EnumRangeTableModel(BEnumRangeDialog dialog)
  {
    this.dialog = dialog;
    return;
  }

  public int getColumnCount()
  {
    return 3;
  }

  public int getRowCount()
  {
    // Reads the dialog's list on every call, so the row count follows that list as it grows or
    // shrinks.
    return this.dialog.entries.size();
  }

  public String getColumnName(int column)
  {
    // Headers come from the array out of order: column 1 uses entry 2 and column 2 uses entry 1;
    // any other column throws IllegalStateException.
    switch (column)
    {
      case 0:
        return strings[0];
      case 1:
        return strings[2];
      case 2:
        return strings[1];
      default:
      throw new IllegalStateException();
    }
  }

  public Object getValueAt(int row, int column)
  {
    // Every element of the list must be a UnitEntry, or this cast throws ClassCastException.
    UnitEntry entry = (UnitEntry)this.dialog.entries.get(row);
    switch (column)
    {
      case 0:
        // The numeric index is shown as text, e.g. 7 becomes "7".
        return String.valueOf(entry.index);
      case 1:
        return entry.name;
      case 2:
        return entry.label;
      default:
      throw new IllegalStateException();
    }
  }

  final BEnumRangeDialog dialog;
  private static final String[] strings;
  static
  {
    // Runs once per class load; each decoded header is interned before being stored in the shared
    // array.
    String[] decoded = new String[3];
    String[] encoded = {"", "", ""};
    for (int n = 0; n < encoded.length; n++)
    {
      char[] chars = encoded[n].toCharArray();
      int index = 0;
      // each character is XORed with a five-character key; the first one is decoded even for an empty string
      do
      {
        chars[index] = (char)(chars[index] ^ ((index % 5) == 0 ? 'y' : (index % 5) == 1 ? 'w' : (index % 5) == 2 ? '\u0018' : (index % 5) == 3 ? 'J' : 'Q'));
        index += 1;
      }
      while (index < chars.length);
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
  }
}
