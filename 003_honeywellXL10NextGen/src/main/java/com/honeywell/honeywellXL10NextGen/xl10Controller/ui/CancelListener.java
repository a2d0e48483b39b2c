/*
 * Closes the reorder dialog without applying the new order, which only ApplyOrderListener applies.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CancelListener extends WidgetSubscriber
{

  public final void actionPerformed(BWidgetEvent bwidgetevent)
  {
    dialog.close();
  }

  CancelListener(BReorderDialog dialog)
  {
    this.dialog = dialog;
  }

  final BReorderDialog dialog;
}
