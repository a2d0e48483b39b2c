/*
 * Forwards each action of its widget to BReorderDialog.invokeMoveDown with the dialog it was built
 * for, which does the moving.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class MoveDownListener
  extends WidgetSubscriber
{
  final BReorderDialog dialog;
  
  MoveDownListener(BReorderDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void actionPerformed(BWidgetEvent event)
  {
    BReorderDialog.invokeMoveDown(dialog);
  }
}
