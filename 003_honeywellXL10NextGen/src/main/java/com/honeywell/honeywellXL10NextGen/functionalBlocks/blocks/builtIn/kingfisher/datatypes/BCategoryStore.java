package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the rows of the category table (BCategory, two bytes each).
 */
public class BCategoryStore
  extends BKFStore
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCategoryStore.class);

  public void addRows(int count)
  {
    for (int i = 0; i < count; i++)
    {
      if (getProperty(ROW_PREFIX + i) == null)
        add(ROW_PREFIX + i, new BCategory());
    }
  }

  /**
   * The rows hold single bytes only: nothing to swap, the length gives the row count.
   */
  public void changeEndinessAndUpdateTableLength(byte[] bytes, int offset, int length)
  {
    lengthCounter = length / 2;
  }

  private static final String ROW_PREFIX = "row";
}
