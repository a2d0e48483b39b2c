/*
 * Keeps the dialog's custom field editable only while its custom option is selected, re-checked on
 * every widget action.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/*
* Makes the dialog's field editable only while its option is selected.
*/
final class SimulationTypeReadonlyListener
  extends WidgetSubscriber
{
  final BSimulationTypeDialog dialog;
  
  public final void actionPerformed(BWidgetEvent event)
  {
    if (!dialog.customOption.isSelected())
    {
      dialog.customField.setReadonly(true);
      // With the option off and controlFlag at 0 the method ends here; any other controlFlag value
      // falls through to the second selection check.
      if (BSimulationTypeDialog.controlFlag == 0) {
        return;
      }
    }
    if (dialog.customOption.isSelected())
    {
      dialog.customField.setReadonly(false);
    }
  }
  
  SimulationTypeReadonlyListener(BSimulationTypeDialog dialog)
  {
    this.dialog = dialog;
  }
}
