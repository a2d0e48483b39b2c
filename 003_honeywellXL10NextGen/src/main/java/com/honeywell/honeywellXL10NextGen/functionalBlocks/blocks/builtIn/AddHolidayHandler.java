/*
 * Builds a holiday from the holiday page's controls when the add action fires, then appends it to
 * the page's holiday list. If the holiday rejects the values, an error dialog is shown instead.
 * The page's next-holiday toggle decides whether the first value comes from the day-number list or
 * from the weekday drop-down.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class AddHolidayHandler extends WidgetSubscriber
{
    final BHolidayPage page;

    public final void actionPerformed(BWidgetEvent bwidgetevent)
    {
        BHoliday bholiday = new BHoliday();
        int i = 0;
        int j = 0;
        int k = 0;
        if(BHolidayPage.getNextToggle(page).isSelected())
        {
            // The list drop-down holds day numbers as strings, so the selected item is parsed to
            // an int.
            i = Integer.parseInt((String)BHolidayPage.getListDropDown(page).getSelectedItem());
            if(BWallModule.enableExtras)
                i = BHolidayPage.getWeekDayDropDown(page).getSelectedOrdinal();
        } else
        {
            i = BHolidayPage.getWeekDayDropDown(page).getSelectedOrdinal();
        }
        j = BHolidayPage.getMonthDropDown(page).getSelectedOrdinal();
        k = BHolidayPage.getDurationField(page).getValue();
        // Checking the values is left to setHoliday. If it fails, its message is shown and nothing
        // is added to the list.
        try
        {
            bholiday.setHoliday(i, j, k);
        }
        catch(Exception exception)
        {
            BDialog.error(page.scheduleDialog, exception.getMessage());
            return;
        }
        BHolidayPage.getHolidayList(page).addItem(bholiday);
    }

    AddHolidayHandler(BHolidayPage bholidaypage1)
    {
        page = bholidaypage1;
    }
}
