/*
 * Switches the dialog to its step-count layout, showing the steps label and field and hiding the
 * duration widgets, when that radio fires.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class StepCountModeSubscriber extends WidgetSubscriber {

  public final void actionPerformed(BWidgetEvent anEvent) {
    BSimulationTypeDialog.showStepCountMode(dialog);
  }

  StepCountModeSubscriber(BSimulationTypeDialog dialog1) {
    dialog = dialog1;
  }

  final BSimulationTypeDialog dialog;
}
