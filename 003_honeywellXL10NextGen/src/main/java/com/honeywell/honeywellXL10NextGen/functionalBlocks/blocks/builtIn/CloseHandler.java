/*
 * Closes the schedule page's dialog when the action fires, without saving; the save-and-close
 * subscriber closes only after a successful save.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CloseHandler extends WidgetSubscriber
{
    final BSchedulePage page;

    public final void actionPerformed(BWidgetEvent bwidgetevent)
    {
        page.dialog.close();
    }

    CloseHandler(BSchedulePage bschedulepage1)
    {
        page = bschedulepage1;
    }
}
