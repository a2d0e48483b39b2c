/*
 * Handles the Apply button of the time dialog. It first runs the in-progress check on the dialog's
 * device, and if that check throws, it shows the exception's message and stops; otherwise it asks
 * the dialog to write the edited date and time.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.time;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ApplyListener extends WidgetSubscriber
{
    ApplyListener(final BTimeDialog timeDialog)
    {
        dialog = timeDialog;
    }
    
    public final void actionPerformed(BWidgetEvent e)
    {
        
        // Any exception thrown by the check, of any type, cancels this apply. Its message is shown
        // against the widget that fired the event.
        try {
            BUtilityClass.isDownloadOrUploadInProgress((BComponent)BTimeDialog.
                                        getTimeSet(dialog).getDevice());
         } catch (Exception ex) {
            BDialog.error(e.getWidget(), ex.getMessage()); 
            return; 
         }
        // This is reached only when the check returned normally.
        BTimeDialog.invokeApply(dialog);
    }
    
    /**
     * This is the dialog whose device is checked and whose apply step is run.
     */
    final BTimeDialog dialog;
}
