/*
 * Frozen enum for the day of a holiday with 75 constants at contiguous ordinals 0 to 74: None, the
 * dates 1 to 31, then from 32 the same names and ordinals as BWeekDayEnum. The shared part matches
 * number for number, so an ordinal taken from one enum gives the same-named constant in the other
 * through make. Both make methods resolve ordinals and tags against the range of the constants,
 * reached through None.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Day of a holiday: 0 is not set, 1 to 31 a date, from 32 on a place in the month as in BWeekDayEnum.
 */
public final class BDayEnum extends BFrozenEnum
{
    /**
     * Ordinal 0 marks the day as not set; it is also the constant make uses to reach the range.
     */
    public static final BDayEnum None = new BDayEnum(0);
    /**
     * Each date carries the day of the month as its ordinal, so Day17 is 17 and make(17) returns
     * Day17.
     */
    public static final BDayEnum Day1 = new BDayEnum(1);
    public static final BDayEnum Day2 = new BDayEnum(2);
    public static final BDayEnum Day3 = new BDayEnum(3);
    public static final BDayEnum Day4 = new BDayEnum(4);
    public static final BDayEnum Day5 = new BDayEnum(5);
    public static final BDayEnum Day6 = new BDayEnum(6);
    public static final BDayEnum Day7 = new BDayEnum(7);
    public static final BDayEnum Day8 = new BDayEnum(8);
    public static final BDayEnum Day9 = new BDayEnum(9);
    public static final BDayEnum Day10 = new BDayEnum(10);
    public static final BDayEnum Day11 = new BDayEnum(11);
    public static final BDayEnum Day12 = new BDayEnum(12);
    public static final BDayEnum Day13 = new BDayEnum(13);
    public static final BDayEnum Day14 = new BDayEnum(14);
    public static final BDayEnum Day15 = new BDayEnum(15);
    public static final BDayEnum Day16 = new BDayEnum(16);
    public static final BDayEnum Day17 = new BDayEnum(17);
    public static final BDayEnum Day18 = new BDayEnum(18);
    public static final BDayEnum Day19 = new BDayEnum(19);
    public static final BDayEnum Day20 = new BDayEnum(20);
    public static final BDayEnum Day21 = new BDayEnum(21);
    public static final BDayEnum Day22 = new BDayEnum(22);
    public static final BDayEnum Day23 = new BDayEnum(23);
    public static final BDayEnum Day24 = new BDayEnum(24);
    public static final BDayEnum Day25 = new BDayEnum(25);
    public static final BDayEnum Day26 = new BDayEnum(26);
    public static final BDayEnum Day27 = new BDayEnum(27);
    public static final BDayEnum Day28 = new BDayEnum(28);
    public static final BDayEnum Day29 = new BDayEnum(29);
    public static final BDayEnum Day30 = new BDayEnum(30);
    public static final BDayEnum Day31 = new BDayEnum(31);
    /**
     * LastDay, 32, follows Day31 directly and starts the part shared with BWeekDayEnum, which
     * gives LastDay the same ordinal.
     */
    public static final BDayEnum LastDay = new BDayEnum(32);
    /**
     * From 33 to 67 the ordinals run in weeks of seven, Sunday first: week = (n - 33) / 7 + 1 and
     * weekday = (n - 33) % 7 with 0 for Sunday. For 45 that is 12 / 7 + 1 = 2 and 12 % 7 = 5, so
     * SecondFriday.
     */
    public static final BDayEnum FirstSunday = new BDayEnum(33);
    public static final BDayEnum FirstMonday = new BDayEnum(34);
    public static final BDayEnum FirstTuesday = new BDayEnum(35);
    public static final BDayEnum FirstWednesday = new BDayEnum(36);
    public static final BDayEnum FirstThursday = new BDayEnum(37);
    public static final BDayEnum FirstFriday = new BDayEnum(38);
    public static final BDayEnum FirstSaturday = new BDayEnum(39);
    public static final BDayEnum SecondSunday = new BDayEnum(40);
    public static final BDayEnum SecondMonday = new BDayEnum(41);
    public static final BDayEnum SecondTuesday = new BDayEnum(42);
    public static final BDayEnum SecondWednesday = new BDayEnum(43);
    public static final BDayEnum SecondThursday = new BDayEnum(44);
    public static final BDayEnum SecondFriday = new BDayEnum(45);
    public static final BDayEnum SecondSaturday = new BDayEnum(46);
    public static final BDayEnum ThirdSunday = new BDayEnum(47);
    public static final BDayEnum ThirdMonday = new BDayEnum(48);
    public static final BDayEnum ThirdTuesday = new BDayEnum(49);
    public static final BDayEnum ThirdWednesday = new BDayEnum(50);
    public static final BDayEnum ThirdThursday = new BDayEnum(51);
    public static final BDayEnum ThirdFriday = new BDayEnum(52);
    public static final BDayEnum ThirdSaturday = new BDayEnum(53);
    public static final BDayEnum FourthSunday = new BDayEnum(54);
    public static final BDayEnum FourthMonday = new BDayEnum(55);
    public static final BDayEnum FourthTuesday = new BDayEnum(56);
    public static final BDayEnum FourthWednesday = new BDayEnum(57);
    public static final BDayEnum FourthThursday = new BDayEnum(58);
    public static final BDayEnum FourthFriday = new BDayEnum(59);
    public static final BDayEnum FourthSaturday = new BDayEnum(60);
    public static final BDayEnum FifthSunday = new BDayEnum(61);
    public static final BDayEnum FifthMonday = new BDayEnum(62);
    public static final BDayEnum FifthTuesday = new BDayEnum(63);
    public static final BDayEnum FifthWednesday = new BDayEnum(64);
    public static final BDayEnum FifthThursday = new BDayEnum(65);
    public static final BDayEnum FifthFriday = new BDayEnum(66);
    public static final BDayEnum FifthSaturday = new BDayEnum(67);
    /**
     * 68 to 74 hold the last of each weekday, Sunday to Saturday, so LastFriday is 68 + 5 = 73.
     */
    public static final BDayEnum LastSunday = new BDayEnum(68);
    public static final BDayEnum LastMonday = new BDayEnum(69);
    public static final BDayEnum LastTuesday = new BDayEnum(70);
    public static final BDayEnum LastWednesday = new BDayEnum(71);
    public static final BDayEnum LastThursday = new BDayEnum(72);
    public static final BDayEnum LastFriday = new BDayEnum(73);
    public static final BDayEnum LastSaturday = new BDayEnum(74);

    public final Type getType() {
        return TYPE;
    }

    public static final BDayEnum make(int ordinal) {
        // Looks the ordinal up in the range of None; all constants share that range, so make(45)
        // returns SecondFriday.
        return (BDayEnum) None.getRange().get(ordinal, false);
    }

    public static final BDayEnum make(String tag) {
        // Tags are the field names, so make("LastDay") returns the constant of ordinal 32.
        return (BDayEnum) None.getRange().get(tag);
    }

    /**
     * Static initializers run in text order, so every constant above exists before the type is
     * loaded.
     */
    public static final Type TYPE = Sys.loadType(BDayEnum.class);

    private BDayEnum(int ordinal) {
        super(ordinal);
    }
}
