/*
 * Delegates the action to the holiday page's model, which loads the US holiday set into the page's
 * holidays.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class LoadUsHolidaysHandler extends WidgetSubscriber
{
    final BHolidayPage page;

    public final void actionPerformed(BWidgetEvent bwidgetevent)
    {
        BHolidayPage.getHolidayModel(page).loadUSHolidays();
    }

    LoadUsHolidaysHandler(BHolidayPage bholidaypage1)
    {
        page = bholidaypage1;
    }
}
