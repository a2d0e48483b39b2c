/*
 * Switches the holiday page to date mode when selected. It puts the day-number list and date label
 * into the holiday grid and preselects the page's current month and day. Deselecting only updates
 * the toggle state.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;

final class NextHolidayToggleCommand extends ToggleCommand
{
    final BHolidayPage page;

    public final void setSelected(boolean flag)
    {
        if(flag)
        {
            BHolidayPage.getGrids(page)[BHolidayPage.getHolidayPaneIndex(page)].setWidget(BHolidayPage.getListDropDown(page), 3, 0);
            BHolidayPage.getGrids(page)[BHolidayPage.getHolidayPaneIndex(page)].setWidget(BHolidayPage.getDateLabel(page), 2, 0);
            int i = BHolidayPage.getCurrentMonth(page);
            BHolidayPage.getMonthDropDown(page).getList().getSelection().deselectAll();
            // The current month is shifted by one before being used as the drop-down ordinal; for
            // example, a current month of 4 selects ordinal 5.
            BHolidayPage.getMonthDropDown(page).setSelectedOrdinal(i + 1);
            // The day list holds strings, so the current day is turned into text to match one of
            // its items.
            BHolidayPage.getListDropDown(page).setSelectedItem(String.valueOf(BHolidayPage.getCurrentDay(page)));
        }
        super.setSelected(flag);
    }

    NextHolidayToggleCommand(BHolidayPage bholidaypage1, BWidget bwidget, String s)
    {
        super(bwidget, s);
        page = bholidaypage1;
    }
}
