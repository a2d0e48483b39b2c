/*
 * Static int codes for override modes: timed is 0, continuous is 1, and 2 means no override.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

public class BUtilEnums$OverrideValues
{
    public static final int timed = 0;
    public static final int continuous = 1;
    public static final int noOverride = 2;

    final BUtilEnums owner;
    public BUtilEnums$OverrideValues(BUtilEnums owner)
    {
        this.owner = owner;
    }
}
