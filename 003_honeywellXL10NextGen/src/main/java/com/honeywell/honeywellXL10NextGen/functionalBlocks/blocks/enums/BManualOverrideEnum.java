/*
 * Frozen enum of manual override states: Occupied 0, Unoccupied 1, Bypass 2, Standby 3 and Null
 * 255, the same tags and ordinals as BEnumOccAllState.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * States a manual override can give.
 */
public final class BManualOverrideEnum extends BFrozenEnum
{
    public static final BManualOverrideEnum Occupied = new BManualOverrideEnum(0);
    public static final BManualOverrideEnum Unoccupied = new BManualOverrideEnum(1);
    public static final BManualOverrideEnum Bypass = new BManualOverrideEnum(2);
    public static final BManualOverrideEnum Standby = new BManualOverrideEnum(3);
    /**
     * Null at 255 leaves 4 to 254 without a constant.
     */
    public static final BManualOverrideEnum Null = new BManualOverrideEnum(255);

    public final Type getType() {
        return TYPE;
    }

    public static final BManualOverrideEnum make(int ordinal) {
        // make(2) returns Bypass through the range of Occupied, which every constant shares.
        return (BManualOverrideEnum) Occupied.getRange().get(ordinal, false);
    }

    public static final BManualOverrideEnum make(String tag) {
        return (BManualOverrideEnum) Occupied.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BManualOverrideEnum.class);

    private BManualOverrideEnum(int ordinal) {
        super(ordinal);
    }
}
