/*
 * Two static int codes for update direction: increment is 0, decrement is 1.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

public class BUtilEnums$UpdateDirection
{
    public static final int dirIncrement = 0;
    public static final int dirDecrement = 1;

    final BUtilEnums owner;
    public BUtilEnums$UpdateDirection(BUtilEnums owner)
    {
        this.owner = owner;
    }
}
