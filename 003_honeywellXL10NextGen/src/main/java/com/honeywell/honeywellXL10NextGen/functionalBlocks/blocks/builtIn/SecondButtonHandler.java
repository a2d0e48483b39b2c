package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Save button of the holiday page: saves the schedule dialog's pages and closes the dialog.
 */
final class SecondButtonHandler extends WidgetSubscriber
{
    final BHolidayPage page;

    public final void actionPerformed(BWidgetEvent event)
    {
        if (page.saveContainer())
            page.scheduleDialog.close();
    }

    SecondButtonHandler(BHolidayPage page)
    {
        this.page = page;
    }
}
