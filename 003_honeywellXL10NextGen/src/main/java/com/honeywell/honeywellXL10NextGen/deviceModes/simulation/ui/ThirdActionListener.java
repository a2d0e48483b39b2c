/*
 * Widget subscriber bound to one dialog at construction: every action event it receives makes the
 * dialog rebuild its steps layout through the dialog's static refresh method.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ThirdActionListener
  extends WidgetSubscriber
{
  public final void actionPerformed(BWidgetEvent paramBWidgetEvent)
  {
    BSimulationTypeDialog.refreshStepsLayout(this.dialog);
  }
  
  ThirdActionListener(BSimulationTypeDialog paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  final BSimulationTypeDialog dialog;
}
