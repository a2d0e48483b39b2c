/*
 * Frozen enum of four effective occupancy states at contiguous ordinals 0 to 3, with no unset
 * state, unlike BEnumOccAllState.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Effective occupancy states.
 */
public final class BEnumEffectiveOcc extends BFrozenEnum
{
    public static final BEnumEffectiveOcc Occupied = new BEnumEffectiveOcc(0);
    public static final BEnumEffectiveOcc Unoccupied = new BEnumEffectiveOcc(1);
    public static final BEnumEffectiveOcc Bypass = new BEnumEffectiveOcc(2);
    /**
     * Standby is 3, the ordinal every other occupancy enum of this package also gives Standby.
     */
    public static final BEnumEffectiveOcc Standby = new BEnumEffectiveOcc(3);

    public final Type getType() {
        return TYPE;
    }

    public static final BEnumEffectiveOcc make(int ordinal) {
        // make(2) returns Bypass.
        return (BEnumEffectiveOcc) Occupied.getRange().get(ordinal, false);
    }

    public static final BEnumEffectiveOcc make(String tag) {
        return (BEnumEffectiveOcc) Occupied.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BEnumEffectiveOcc.class);

    private BEnumEffectiveOcc(int ordinal) {
        super(ordinal);
    }
}
