package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ReorderRefreshAction extends WidgetSubscriber
{

  public final void actionPerformed(BWidgetEvent bwidgetevent)
  {
    BReorderDialog.runMoveUp(dialog);
  }

  ReorderRefreshAction(BReorderDialog dialog)
  {
    this.dialog = dialog;
  }

  final BReorderDialog dialog;
}
