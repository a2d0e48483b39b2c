/*
 * Frozen enum of schedule states with ordinals 0, 1, 3 and 255; ordinal 2, which is Bypass
 * elsewhere, has no constant.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * States a schedule can give.
 */
public final class BEnumScheduledState extends BFrozenEnum
{
    public static final BEnumScheduledState Occupied = new BEnumScheduledState(0);
    public static final BEnumScheduledState Unoccupied = new BEnumScheduledState(1);
    /**
     * Standby skips to 3 so each ordinal names the same state as in BEnumOccAllState, where 2 is
     * Bypass.
     */
    public static final BEnumScheduledState Standby = new BEnumScheduledState(3);
    public static final BEnumScheduledState Null = new BEnumScheduledState(255);

    public final Type getType() {
        return TYPE;
    }

    public static final BEnumScheduledState make(int ordinal) {
        // make(3) returns Standby, and make(2) finds no constant.
        return (BEnumScheduledState) Occupied.getRange().get(ordinal, false);
    }

    public static final BEnumScheduledState make(String tag) {
        return (BEnumScheduledState) Occupied.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BEnumScheduledState.class);

    private BEnumScheduledState(int ordinal) {
        super(ordinal);
    }
}
