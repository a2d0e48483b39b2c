package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The change of value check box: the value can be entered only when it is checked, and only for
 * an analog terminal.
 */
final class CovCheckSubscriber extends WidgetSubscriber
{
  CovCheckSubscriber(BSylkAdvancedPropertiesDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BIOTerminal terminal = BSylkAdvancedPropertiesDialog.getTerminal(dialog);
    boolean analog = terminal instanceof IMITerminal || terminal instanceof IMOTerminal;
    BSylkAdvancedPropertiesDialog.getCovTextField(dialog)
      .setEnabled(analog && BSylkAdvancedPropertiesDialog.getCovCheckBox(dialog).getSelected());
  }

  final BSylkAdvancedPropertiesDialog dialog;
}
