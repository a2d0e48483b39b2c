package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.diagnostics;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Re-reads the outputs from the controller when the refresh button is pressed.
 */
final class RefreshButtonSubscriber extends WidgetSubscriber
{
  RefreshButtonSubscriber(BDiagnosticsDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(BWidgetEvent event)
  {
    dialog.Refresh();
  }

  final BDiagnosticsDialog dialog;
}
