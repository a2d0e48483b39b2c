package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.BListDropDown;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Fills the day list of the holiday page with the days of the month chosen (month ordinals
 * 1 to 12), keeping the chosen day when the month has it.
 */
final class MonthChangeHandler extends WidgetSubscriber
{
    final BHolidayPage page;

    public final void actionPerformed(BWidgetEvent event)
    {
        fillDays();
    }

    public final void modified(BWidgetEvent event)
    {
        fillDays();
    }

    private final void fillDays()
    {
        int month = BHolidayPage.getMonthDropDown(page).getSelectedOrdinal();
        if (month < 1)
            return;
        BListDropDown days = BHolidayPage.getListDropDown(page);
        Object selected = days.getSelectedItem();
        days.getList().removeAllItems();
        int count = BHolidayPage.getDaysInMonth(page, month - 1);
        for (int day = 1; day <= count; day++)
            days.getList().addItem(String.valueOf(day));
        if (selected != null && days.getList().indexOfItem(selected) != -1)
            days.setSelectedItem(selected);
        else
            days.setSelectedIndex(0);
    }

    MonthChangeHandler(BHolidayPage page)
    {
        this.page = page;
    }
}
