package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ReorderCancelAction extends WidgetSubscriber
{

  public final void actionPerformed(BWidgetEvent bwidgetevent)
  {
    dialog.close();
  }

  ReorderCancelAction(BReorderDialog dialog)
  {
    this.dialog = dialog;
  }

  final BReorderDialog dialog;
}
