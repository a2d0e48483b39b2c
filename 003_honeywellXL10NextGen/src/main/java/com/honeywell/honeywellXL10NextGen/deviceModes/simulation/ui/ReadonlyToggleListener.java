/*
 * Keeps the dialog's start-time editor in step with its check box. Each action event reads the
 * current selection, making the editor read-only while the box is unchecked and editable while
 * checked.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ReadonlyToggleListener
  extends WidgetSubscriber
{
  public final void actionPerformed(BWidgetEvent paramBWidgetEvent)
  {
    if (!this.dialog.startTimeCheck.isSelected()) {
      this.dialog.startTimeEditor.setReadonly(true);
      // With the flag clear, the unchecked case ends here.
      if (!BSimulationTypeDialog.reentryFlag) {
        return;
      }
    }
    if (this.dialog.startTimeCheck.isSelected()) {
      this.dialog.startTimeEditor.setReadonly(false);
    }
  }
  
  ReadonlyToggleListener(BSimulationTypeDialog paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  final BSimulationTypeDialog dialog;
}
