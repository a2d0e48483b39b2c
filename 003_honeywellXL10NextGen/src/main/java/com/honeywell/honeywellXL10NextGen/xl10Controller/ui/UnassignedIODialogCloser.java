/*
 * Closes the stored BUnassignedIODialog each time a widget it is subscribed to fires an action
 * event.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class UnassignedIODialogCloser extends WidgetSubscriber{

    UnassignedIODialogCloser(BUnassignedIODialog dlg)
    {
        this.dialog = dlg;
    }

    public final void actionPerformed(BWidgetEvent event)
    {
        dialog.close();
    }

    final BUnassignedIODialog dialog;

}
