/*
 * Closes the time dialog when its Close button fires an action, so the device's in-use mark is
 * cleared through the dialog's close.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.time;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CloseListener extends WidgetSubscriber
{
    CloseListener(final BTimeDialog timeDialog)
    {
        dialog = timeDialog;
    }
    
    public final void actionPerformed(BWidgetEvent e)
    {
        dialog.close();
    }
    
    final BTimeDialog dialog;
}
