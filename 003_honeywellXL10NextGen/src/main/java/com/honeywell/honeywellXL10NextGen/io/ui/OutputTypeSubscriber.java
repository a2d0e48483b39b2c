package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A new output type in the modulating output dialog shows its fields with their defaults.
 */
class OutputTypeSubscriber
  extends WidgetSubscriber
{
  final BModulatingOutputDialog dialog;

  OutputTypeSubscriber(BModulatingOutputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.ApplyUIChangesAndSetDefaultsAsPerModopType(false);
  }
}
