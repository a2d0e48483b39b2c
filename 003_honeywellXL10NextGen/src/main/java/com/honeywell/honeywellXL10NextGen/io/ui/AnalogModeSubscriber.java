package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A new analog mode (voltage or current) in the modulating output dialog changes the unit.
 */
class AnalogModeSubscriber
  extends WidgetSubscriber
{
  final BModulatingOutputDialog dialog;

  AnalogModeSubscriber(BModulatingOutputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.ChangeUnitAsPerAnalogType();
  }
}
