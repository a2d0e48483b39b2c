/*
 * Enables the time dialog's Apply button whenever the time editor reports a change, mirroring the
 * date listener for the clock part.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.time;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class TimeModifiedListener extends WidgetSubscriber
{
    TimeModifiedListener(final BTimeDialog timeDialog)
    {
        dialog = timeDialog;
    }
    
    public final void modified(BWidgetEvent e)
    {
        BTimeDialog.getApplyButton(dialog).setEnabled(true);
    }
    
    final BTimeDialog dialog;
}
