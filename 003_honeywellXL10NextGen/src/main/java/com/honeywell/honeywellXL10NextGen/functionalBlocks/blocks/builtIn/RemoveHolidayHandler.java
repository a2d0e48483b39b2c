/*
 * Removes the entries selected in the holiday page's list when the action fires; it is the
 * counterpart of the add subscriber, which appends entries to the same list.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class RemoveHolidayHandler extends WidgetSubscriber
{
    final BHolidayPage page;

    public final void actionPerformed(BWidgetEvent bwidgetevent)
    {
        BHolidayPage.getHolidayList(page).removeSelectedItems();
    }

    RemoveHolidayHandler(BHolidayPage bholidaypage1)
    {
        page = bholidaypage1;
    }
}
