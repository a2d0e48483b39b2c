/*
 * Forwards each action of its widget to BReorderDialog.invokeResetList for the dialog given at
 * construction, which does the resetting.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ResetOrderListener extends WidgetSubscriber
{

  public final void actionPerformed(BWidgetEvent bwidgetevent)
  {
    BReorderDialog.invokeResetList(dialog);
  }

  ResetOrderListener(BReorderDialog dialog)
  {
    this.dialog = dialog;
  }

  final BReorderDialog dialog;
}
