package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Close button of the holiday page: closes the schedule dialog without saving.
 */
final class ThirdButtonHandler extends WidgetSubscriber
{
    final BHolidayPage page;

    public final void actionPerformed(BWidgetEvent event)
    {
        page.scheduleDialog.close();
    }

    ThirdButtonHandler(BHolidayPage page)
    {
        this.page = page;
    }
}
