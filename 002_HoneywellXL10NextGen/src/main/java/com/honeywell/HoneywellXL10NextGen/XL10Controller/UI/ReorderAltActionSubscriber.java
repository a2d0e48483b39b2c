package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ReorderAltActionSubscriber
  extends WidgetSubscriber
{
  final BReorderDialog dialog;
  
  ReorderAltActionSubscriber(BReorderDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(BWidgetEvent event)
  {
    BReorderDialog.onReorderAltAction(dialog);
  }
}
