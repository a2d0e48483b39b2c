package com.honeywell.honeywellXL10NextGen.points.ui;

import java.util.ArrayList;
import java.util.Collections;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.table.BTable;

/**
 * Edits the entries (ordinal, name, label) of a custom enumeration of a point unit, shown in a
 * table ordered by ordinal.
 */
public class BEnumRangeDialog
  extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumRangeDialog.class);

  final ArrayList entries = new ArrayList();
  private final BTable table;

  public BEnumRangeDialog(BWidget owner, String title, BEnumRange range)
  {
    super(owner, title, true);
    int[] ordinals = range.getOrdinals();
    for (int i = 0; i < ordinals.length; i++)
      entries.add(new UnitEntry(ordinals[i], range.getTag(ordinals[i]), range.getTag(ordinals[i]), true));
    table = new BTable(new EnumRangeTableModel(this));
    setContent(table);
  }

  /** Adds (or replaces) the entry of the ordinal. */
  public void setEntry(int ordinal, String name)
  {
    UnitEntry entry = new UnitEntry(ordinal, name, name, true);
    entries.remove(entry);
    entries.add(entry);
    Collections.sort(entries);
  }

  public void removeEntry(int ordinal)
  {
    entries.remove(new UnitEntry(ordinal, null, null, false));
  }

  /** The enumeration the entries make. */
  public BEnumRange getEnumRange()
  {
    int[] ordinals = new int[entries.size()];
    String[] tags = new String[entries.size()];
    for (int i = 0; i < ordinals.length; i++)
    {
      UnitEntry entry = (UnitEntry)entries.get(i);
      ordinals[i] = entry.index;
      tags[i] = entry.name;
    }
    return BEnumRange.make(ordinals, tags);
  }
}
