/*
 * Handles the OK button of the time dialog by checking for a download or upload on the dialog's
 * device and saving only if that check passes.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SaveButtonSubscriber
  extends WidgetSubscriber
{
  final BTimeDialog dialog;
  
  SaveButtonSubscriber(BTimeDialog dialog)
  {    
    this.dialog = dialog;
  }
  
  public final void actionPerformed(BWidgetEvent event)
  {
	   try{ 
        	// The return value is ignored; only a thrown exception blocks the save, and its
        	// message is shown in an error dialog.
        	BUtilityClass.isDownloadOrUploadInProgress(dialog.spyder);        		
        } catch(Exception ex)
        {
        	BDialog.error(this.dialog, ex.getMessage());
            return; 
        }
    BTimeDialog.invokeSave(dialog);
  }
}
