package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import java.util.ArrayList;
import java.util.List;

import javax.baja.ui.list.ListModel;

/**
 * The holidays of the holiday page's list, one BHoliday per item.
 */
final class HolidayListModel extends ListModel
{
    /**
     * The holidays of the United States (month, day, duration); a day from 33 on is a weekday
     * of a week of the month, from 68 on the last such weekday (see BWeekDayEnum).
     */
    private static final int[][] US_HOLIDAYS = {
        { 1, 1, 1 },    // New Year's Day
        { 1, 48, 1 },   // third Monday of January
        { 2, 48, 1 },   // third Monday of February
        { 5, 69, 1 },   // last Monday of May
        { 7, 4, 1 },    // Independence Day
        { 9, 34, 1 },   // first Monday of September
        { 10, 41, 1 },  // second Monday of October
        { 11, 11, 1 },  // Veterans Day
        { 11, 58, 1 },  // fourth Thursday of November
        { 12, 25, 1 },  // Christmas Day
    };

    public void addHolidays(BHoliday[] holidays)
    {
        for (int i = 0; i < holidays.length; i++)
            addItem(null, holidays[i]);
    }

    /** The configured holidays of the list, or null when it has none. */
    public BHoliday[] getConfiguredHolidays()
    {
        List list = new ArrayList();
        for (int i = 0; i < getItemCount(); i++)
        {
            Object item = getItem(i);
            if (item instanceof BHoliday && ((BHoliday)item).isConfigured())
                list.add(item);
        }
        return list.isEmpty() ? null : (BHoliday[])list.toArray(new BHoliday[list.size()]);
    }

    /** Replaces the list with the holidays of the United States. */
    public void loadUSHolidays()
    {
        removeAllItems();
        for (int i = 0; i < US_HOLIDAYS.length; i++)
        {
            BHoliday holiday = new BHoliday();
            holiday.setHoliday(US_HOLIDAYS[i][1], US_HOLIDAYS[i][0], US_HOLIDAYS[i][2]);
            addItem(null, holiday);
        }
    }
}
