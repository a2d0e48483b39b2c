/*
 * Keeps its rows as BTr4xWMConfigEntry children and sizes itself from them, growing on demand from
 * a byte count.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The wall module configuration table of file 3: rows of BTr4xWMConfigEntry.
 */
public class BTr4xWMConfigTable extends BSylkDeviceFileSection
{
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BTr4xWMConfigTable.class);

  public int getSize()
  {
    // Only children of the entry class are counted, so the size is rows times the fixed entry
    // size.
    return getChildren(BTr4xWMConfigEntry.class).length * BTr4xWMConfigEntry.getSize();
  }

  public void addRow(int size)
  {
    // Integer division drops a partial row, so any remainder bytes in size add no row.
    int numRows = size / BTr4xWMConfigEntry.getSize();
    for (int i = 0; i < numRows; i++)
    {
      // Existing rows are kept, so repeated calls only add missing rows and never remove rows
      // beyond the new count.
      if (getProperty(ROW_PREFIX + i) == null)
        add(ROW_PREFIX + i, new BTr4xWMConfigEntry());
    }
  }

  private static final String ROW_PREFIX = "row";
}
