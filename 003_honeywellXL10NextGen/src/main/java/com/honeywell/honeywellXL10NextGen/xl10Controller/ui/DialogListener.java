/*
 * Closes the reorder dialog as its window is closing, so closing the window does what cancel does.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class DialogListener
  extends WidgetSubscriber
{
  final BReorderDialog dialog;
  
  DialogListener(BReorderDialog dialog)
  {    
    this.dialog = dialog;
  }
  
  public final void windowClosing(BWindowEvent event)
  {
    dialog.close();
  }
}
