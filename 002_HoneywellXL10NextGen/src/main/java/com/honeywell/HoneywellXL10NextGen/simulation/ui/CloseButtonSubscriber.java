/*
 * Closes the dialog it was built with whenever the widget it is subscribed to, the dialog's cancel
 * button, fires an action.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CloseButtonSubscriber extends WidgetSubscriber {

  public final void actionPerformed(BWidgetEvent anEvent) {
    dialog.close();
  }

  CloseButtonSubscriber(BSimulationTypeDialog dialog1) {
    dialog = dialog1;
  }

  final BSimulationTypeDialog dialog;
}//~class CloseButtonSubscriber extends WidgetSubscriber
