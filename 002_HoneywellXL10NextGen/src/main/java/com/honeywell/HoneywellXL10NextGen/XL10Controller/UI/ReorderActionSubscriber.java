package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ReorderActionSubscriber
extends WidgetSubscriber
{

final BReorderDialog dialog;
  
  ReorderActionSubscriber(BReorderDialog dialog)
  {    
    this.dialog = dialog;
  }
  
  public final void actionPerformed(BWidgetEvent event)
  {
    BReorderDialog.onReorderAction(dialog);
  }
}
