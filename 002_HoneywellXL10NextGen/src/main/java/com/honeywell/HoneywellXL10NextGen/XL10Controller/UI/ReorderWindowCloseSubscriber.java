package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ReorderWindowCloseSubscriber
  extends WidgetSubscriber
{
  final BReorderDialog dialog;
  
  ReorderWindowCloseSubscriber(BReorderDialog dialog)
  {    
    this.dialog = dialog;
  }
  
  public final void windowClosing(BWindowEvent event)
  {
    dialog.close();
  }
}
