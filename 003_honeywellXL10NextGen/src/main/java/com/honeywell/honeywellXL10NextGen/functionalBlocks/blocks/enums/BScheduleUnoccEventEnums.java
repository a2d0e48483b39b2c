/*
 * Frozen enum for the unoccupied events of a schedule day: Unoccupied 1, Standby 3 and
 * Unconfigured 255, with no constant at 0.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * States of a schedule day's unoccupied events.
 */
public final class BScheduleUnoccEventEnums extends BFrozenEnum
{
    /**
     * The first constant is at 1, so make(0) finds no constant; make reaches the range through
     * Unoccupied.
     */
    public static final BScheduleUnoccEventEnums Unoccupied = new BScheduleUnoccEventEnums(1);
    public static final BScheduleUnoccEventEnums Standby = new BScheduleUnoccEventEnums(3);
    /**
     * 255 matches Unconfigured in BScheduleOccEventEnums.
     */
    public static final BScheduleUnoccEventEnums Unconfigured = new BScheduleUnoccEventEnums(255);

    public final Type getType() {
        return TYPE;
    }

    public static final BScheduleUnoccEventEnums make(int ordinal) {
        return (BScheduleUnoccEventEnums) Unoccupied.getRange().get(ordinal, false);
    }

    public static final BScheduleUnoccEventEnums make(String tag) {
        return (BScheduleUnoccEventEnums) Unoccupied.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BScheduleUnoccEventEnums.class);

    private BScheduleUnoccEventEnums(int ordinal) {
        super(ordinal);
    }
}
