/*
 * Frozen enum for the month of a holiday: None at 0, then January to December at 1 to 12.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Month of a holiday; 0 is not set.
 */
public final class BMonthEnum extends BFrozenEnum
{
    /**
     * None, ordinal 0, marks an unset month and is the constant make reaches the range through.
     */
    public static final BMonthEnum None = new BMonthEnum(0);
    /**
     * Ordinals equal the month number as java.time.Month.getValue gives it; java.util.Calendar
     * months start at 0 and need one added, so Calendar.MARCH, 2, becomes 3.
     */
    public static final BMonthEnum January = new BMonthEnum(1);
    public static final BMonthEnum February = new BMonthEnum(2);
    public static final BMonthEnum March = new BMonthEnum(3);
    public static final BMonthEnum April = new BMonthEnum(4);
    public static final BMonthEnum May = new BMonthEnum(5);
    public static final BMonthEnum June = new BMonthEnum(6);
    public static final BMonthEnum July = new BMonthEnum(7);
    public static final BMonthEnum August = new BMonthEnum(8);
    public static final BMonthEnum September = new BMonthEnum(9);
    public static final BMonthEnum October = new BMonthEnum(10);
    public static final BMonthEnum November = new BMonthEnum(11);
    public static final BMonthEnum December = new BMonthEnum(12);

    public final Type getType() {
        return TYPE;
    }

    public static final BMonthEnum make(int ordinal) {
        // make(12) returns December.
        return (BMonthEnum) None.getRange().get(ordinal, false);
    }

    public static final BMonthEnum make(String tag) {
        return (BMonthEnum) None.getRange().get(tag);
    }

    public static final Type TYPE = Sys.loadType(BMonthEnum.class);

    private BMonthEnum(int ordinal) {
        super(ordinal);
    }
}
