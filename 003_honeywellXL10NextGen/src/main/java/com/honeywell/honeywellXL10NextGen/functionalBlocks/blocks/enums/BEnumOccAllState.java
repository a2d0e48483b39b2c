/*
 * Frozen enum of occupancy states that adds Null at 255 to the four states of BEnumEffectiveOcc,
 * keeping the same ordinals 0 to 3 for those.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Occupancy states including the unset state.
 */
public final class BEnumOccAllState extends BFrozenEnum
{
    public static final BEnumOccAllState Occupied = new BEnumOccAllState(0);
    public static final BEnumOccAllState Unoccupied = new BEnumOccAllState(1);
    public static final BEnumOccAllState Bypass = new BEnumOccAllState(2);
    public static final BEnumOccAllState Standby = new BEnumOccAllState(3);
    /**
     * Null sits at 255, leaving 4 to 254 without a constant.
     */
    public static final BEnumOccAllState Null = new BEnumOccAllState(255);

    public final Type getType() {
        return TYPE;
    }

    public static final BEnumOccAllState make(int ordinal) {
        // Ordinals and tags match BManualOverrideEnum one for one, so make(x.getOrdinal()) carries
        // a manual override value over by name.
        return (BEnumOccAllState) Occupied.getRange().get(ordinal, false);
    }

    public static final BEnumOccAllState make(String tag) {
        return (BEnumOccAllState) Occupied.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BEnumOccAllState.class);

    private BEnumOccAllState(int ordinal) {
        super(ordinal);
    }
}
