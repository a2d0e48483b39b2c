/*
 * Static int codes 0 through 3 for fan types, readable without any instance.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.simulation;

public class BUtilEnums$FanType
{
    public static final int fanNone = 0;
    public static final int fan2Pos = 1;
    public static final int fan3Pos = 2;
    public static final int fan5Pos = 3;

    /**
     * Set once in the constructor; the constants never read it.
     */
    final BUtilEnums owner;
    public BUtilEnums$FanType(BUtilEnums owner)
    {
        this.owner = owner;
    }
}
