package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.diagnostics;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Closes the diagnostics window as closing it from its frame does: the user is first asked
 * whether the controller goes back to automatic mode.
 */
final class CloseButtonSubscriber extends WidgetSubscriber
{
  CloseButtonSubscriber(BDiagnosticsDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(BWidgetEvent event)
  {
    dialog.PromptUserForAutoMode(event.getWidget());
    dialog.ObjNewDialog.close();
  }

  final BDiagnosticsDialog dialog;
}
