/*
 * Frozen enum for the occupied events of a schedule day with three constants: Occupied 0, Standby
 * 3 and Unconfigured 255.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * States of a schedule day's occupied events.
 */
public final class BScheduleOccEventEnums extends BFrozenEnum
{
    public static final BScheduleOccEventEnums Occupied = new BScheduleOccEventEnums(0);
    /**
     * Standby keeps ordinal 3 as in the occupancy enums of this package, so ordinals 1 and 2 have
     * no constant.
     */
    public static final BScheduleOccEventEnums Standby = new BScheduleOccEventEnums(3);
    /**
     * Unconfigured uses 255, the ordinal Null has in BEnumScheduledState.
     */
    public static final BScheduleOccEventEnums Unconfigured = new BScheduleOccEventEnums(255);

    public final Type getType() {
        return TYPE;
    }

    public static final BScheduleOccEventEnums make(int ordinal) {
        return (BScheduleOccEventEnums) Occupied.getRange().get(ordinal, false);
    }

    public static final BScheduleOccEventEnums make(String tag) {
        return (BScheduleOccEventEnums) Occupied.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BScheduleOccEventEnums.class);

    private BScheduleOccEventEnums(int ordinal) {
        super(ordinal);
    }
}
