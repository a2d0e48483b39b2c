package com.honeywell.honeywellXL10NextGen.sylk.fw;

import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A table of a file sent to a Sylk device: its rows are the dynamic properties, in the order
 * they were added, and are encoded one after the other.
 */
public abstract class BSylkDeviceFileSection
  extends BVector
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceFileSection.class);

  /** The length of the table in bytes. */
  public abstract int getSize();

  /**
   * Adds copies of the first row until the table holds the given number of bytes; a table
   * without rows stays empty.
   */
  public void addRow(int totalSize)
  {
    Property[] rows = getDynamicPropertiesArray();
    int rowSize = rows.length == 0 ? 0 : getSize() / rows.length;
    for (int count = rows.length; rowSize > 0 && count < totalSize / rowSize; count++)
      add(null, ((BValue)get(rows[0])).newCopy());
  }
}
