/*
 * Enables the time dialog's OK button whenever the editor it is subscribed to reports a
 * modification, so saving is offered only after an edit.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class EnableSaveSubscriber
  extends WidgetSubscriber
{
  final BTimeDialog dialog;
  
  EnableSaveSubscriber(BTimeDialog dialog)
  {    
    this.dialog = dialog;
  }
  
  public final void modified(BWidgetEvent event)
  {
    dialog.okButton.setEnabled(true);
  }
}
