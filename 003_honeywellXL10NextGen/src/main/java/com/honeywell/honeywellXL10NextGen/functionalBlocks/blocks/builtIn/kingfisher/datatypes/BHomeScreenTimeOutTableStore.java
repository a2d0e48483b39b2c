package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the rows of the home screen time-out table (BHomeScreenTimeOut, one two-byte value each).
 */
public class BHomeScreenTimeOutTableStore
  extends BKFStore
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHomeScreenTimeOutTableStore.class);

  public void addRows(int count)
  {
    for (int i = 0; i < count; i++)
    {
      if (getProperty(ROW_PREFIX + i) == null)
        add(ROW_PREFIX + i, new BHomeScreenTimeOut());
    }
  }

  /**
   * Derives the row count from the byte length of the table and swaps the byte order of each value.
   */
  public void changeEndinessAndUpdateTableLength(byte[] bytes, int offset, int length)
  {
    lengthCounter = length / 2;
    for (int i = 0; i < lengthCounter; i++)
      BUtilityClass.swapByteArray(bytes, offset + i * 2, 2);
  }

  private static final String ROW_PREFIX = "row";
}
