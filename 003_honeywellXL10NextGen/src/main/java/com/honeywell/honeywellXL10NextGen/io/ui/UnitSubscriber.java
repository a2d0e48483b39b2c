package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A new unit in the modulating input dialog converts the output range to it.
 */
class UnitSubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  UnitSubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.changeUnitsAsPerDataType(true);
    dialog.previousUnit = dialog.unitDropDown.getSelectedDisplayTag();
  }
}
