/*
 * Saves the schedule page and closes its dialog only when saveContainer reports success, so a
 * failed save keeps the dialog open.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SaveAndCloseHandler extends WidgetSubscriber
{
    final BSchedulePage page;

    public final void actionPerformed(BWidgetEvent bwidgetevent)
    {
        if(page.saveContainer())
            page.dialog.close();
    }

    SaveAndCloseHandler(BSchedulePage bschedulepage1)
    {
        page = bschedulepage1;
    }
}
