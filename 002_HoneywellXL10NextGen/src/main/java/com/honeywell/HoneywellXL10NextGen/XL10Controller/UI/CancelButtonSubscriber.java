/*
 * Closes the time dialog when its Cancel button fires, without writing anything to the device.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CancelButtonSubscriber
  extends WidgetSubscriber
{
  final BTimeDialog dialog;
  
  CancelButtonSubscriber(BTimeDialog dialog)
  {    
    this.dialog = dialog;
  }
  
  public final void actionPerformed(BWidgetEvent event)
  {
    dialog.close();
  }
}
