/*
 * Frozen enum of 43 holiday days given by their place in the month, at contiguous ordinals 32 to
 * 74 with none below 32. Each constant has the same name and ordinal as in BDayEnum, so an ordinal
 * passes between the two through make. Both make methods resolve through the range reached by
 * LastDay.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holiday days given by their place in the month: the last day, a weekday of the first to fifth week, or the last such weekday.
 */
public final class BWeekDayEnum extends BFrozenEnum
{
    /**
     * The first ordinal is 32, right after the dates 1 to 31 of BDayEnum, so a BDayEnum ordinal of
     * 32 or more can be passed to make here.
     */
    public static final BWeekDayEnum LastDay = new BWeekDayEnum(32);
    /**
     * Weeks one to five take blocks of seven from 33, Sunday first: for ordinal n, week = (n - 33)
     * / 7 + 1 and weekday = (n - 33) % 7. FourthWednesday is 33 + 3 * 7 + 3 = 57.
     */
    public static final BWeekDayEnum FirstSunday = new BWeekDayEnum(33);
    public static final BWeekDayEnum FirstMonday = new BWeekDayEnum(34);
    public static final BWeekDayEnum FirstTuesday = new BWeekDayEnum(35);
    public static final BWeekDayEnum FirstWednesday = new BWeekDayEnum(36);
    public static final BWeekDayEnum FirstThursday = new BWeekDayEnum(37);
    public static final BWeekDayEnum FirstFriday = new BWeekDayEnum(38);
    public static final BWeekDayEnum FirstSaturday = new BWeekDayEnum(39);
    public static final BWeekDayEnum SecondSunday = new BWeekDayEnum(40);
    public static final BWeekDayEnum SecondMonday = new BWeekDayEnum(41);
    public static final BWeekDayEnum SecondTuesday = new BWeekDayEnum(42);
    public static final BWeekDayEnum SecondWednesday = new BWeekDayEnum(43);
    public static final BWeekDayEnum SecondThursday = new BWeekDayEnum(44);
    public static final BWeekDayEnum SecondFriday = new BWeekDayEnum(45);
    public static final BWeekDayEnum SecondSaturday = new BWeekDayEnum(46);
    public static final BWeekDayEnum ThirdSunday = new BWeekDayEnum(47);
    public static final BWeekDayEnum ThirdMonday = new BWeekDayEnum(48);
    public static final BWeekDayEnum ThirdTuesday = new BWeekDayEnum(49);
    public static final BWeekDayEnum ThirdWednesday = new BWeekDayEnum(50);
    public static final BWeekDayEnum ThirdThursday = new BWeekDayEnum(51);
    public static final BWeekDayEnum ThirdFriday = new BWeekDayEnum(52);
    public static final BWeekDayEnum ThirdSaturday = new BWeekDayEnum(53);
    public static final BWeekDayEnum FourthSunday = new BWeekDayEnum(54);
    public static final BWeekDayEnum FourthMonday = new BWeekDayEnum(55);
    public static final BWeekDayEnum FourthTuesday = new BWeekDayEnum(56);
    public static final BWeekDayEnum FourthWednesday = new BWeekDayEnum(57);
    public static final BWeekDayEnum FourthThursday = new BWeekDayEnum(58);
    public static final BWeekDayEnum FourthFriday = new BWeekDayEnum(59);
    public static final BWeekDayEnum FourthSaturday = new BWeekDayEnum(60);
    /**
     * The fifth week ends at 67 with FifthSaturday; not every month has a fifth of each weekday.
     */
    public static final BWeekDayEnum FifthSunday = new BWeekDayEnum(61);
    public static final BWeekDayEnum FifthMonday = new BWeekDayEnum(62);
    public static final BWeekDayEnum FifthTuesday = new BWeekDayEnum(63);
    public static final BWeekDayEnum FifthWednesday = new BWeekDayEnum(64);
    public static final BWeekDayEnum FifthThursday = new BWeekDayEnum(65);
    public static final BWeekDayEnum FifthFriday = new BWeekDayEnum(66);
    public static final BWeekDayEnum FifthSaturday = new BWeekDayEnum(67);
    /**
     * 68 to 74 name the last of each weekday, Sunday first, which may be the fourth or the fifth
     * of that month.
     */
    public static final BWeekDayEnum LastSunday = new BWeekDayEnum(68);
    public static final BWeekDayEnum LastMonday = new BWeekDayEnum(69);
    public static final BWeekDayEnum LastTuesday = new BWeekDayEnum(70);
    public static final BWeekDayEnum LastWednesday = new BWeekDayEnum(71);
    public static final BWeekDayEnum LastThursday = new BWeekDayEnum(72);
    public static final BWeekDayEnum LastFriday = new BWeekDayEnum(73);
    public static final BWeekDayEnum LastSaturday = new BWeekDayEnum(74);

    public final Type getType() {
        return TYPE;
    }

    public static final BWeekDayEnum make(int ordinal) {
        // make(32) returns LastDay; an ordinal below 32, such as a date from BDayEnum, has no
        // constant here.
        return (BWeekDayEnum) LastDay.getRange().get(ordinal, false);
    }

    public static final BWeekDayEnum make(String tag) {
        return (BWeekDayEnum) LastDay.getRange().get(tag);
    }

    /**
     * Static initializers run in text order, so all 43 constants exist before the type is loaded.
     */
    public static final Type TYPE = Sys.loadType(BWeekDayEnum.class);

    private BWeekDayEnum(int ordinal) {
        super(ordinal);
    }
}
