/*
 * Switches the holiday page to weekday mode when selected. It puts the weekday drop-down and its
 * label into the holiday grid, and resets the month and weekday drop-downs to their first entries.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;

final class HolidayToggleCommand extends ToggleCommand
{
    final BHolidayPage page;

    public final void setSelected(boolean flag)
    {
        if(flag)
        {
            // These are the same cells, column 3 and column 2 of row 0, that the next-holiday
            // toggle fills with the day list and date label, so the two toggles swap them.
            BHolidayPage.getGrids(page)[BHolidayPage.getHolidayPaneIndex(page)].setWidget(BHolidayPage.getWeekDayDropDown(page), 3, 0);
            BHolidayPage.getGrids(page)[BHolidayPage.getHolidayPaneIndex(page)].setWidget(BHolidayPage.getWeekDayLabel(page), 2, 0);
            BHolidayPage.getMonthDropDown(page).getList().getSelection().deselectAll();
            BHolidayPage.getMonthDropDown(page).setSelectedIndex(0);
            BHolidayPage.getWeekDayDropDown(page).setSelectedIndex(0);
        }
        super.setSelected(flag);
    }

    HolidayToggleCommand(BHolidayPage bholidaypage1, BWidget bwidget, String s)
    {
        super(bwidget, s);
        page = bholidaypage1;
    }
}
