/*
 * Widget subscriber bound to one dialog at construction: every action event it receives makes the
 * dialog rebuild its fixed layout through the dialog's static refresh method.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SecondActionListener
  extends WidgetSubscriber
{
  public final void actionPerformed(BWidgetEvent paramBWidgetEvent)
  {
    BSimulationTypeDialog.refreshFixedLayout(this.dialog);
  }
  
  SecondActionListener(BSimulationTypeDialog paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  final BSimulationTypeDialog dialog;
}
