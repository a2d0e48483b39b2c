/*
 * Static int codes for positions: left 0, right 1, middle 2, and 3 meaning all of them.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

public class BUtilEnums$PosIndex
{
    public static final int left = 0;
    public static final int right = 1;
    public static final int middle = 2;
    public static final int all = 3;

    final BUtilEnums owner;
    public BUtilEnums$PosIndex(BUtilEnums owner)
    {
        this.owner = owner;
    }
}
