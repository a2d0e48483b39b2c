package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Advanced of the modulating output dialog: edits the network interface objects of the point.
 */
class AdvancedButtonSubscriber2
  extends WidgetSubscriber
{
  final BModulatingOutputDialog dialog;

  AdvancedButtonSubscriber2(BModulatingOutputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (IODialogSupport.openAdvanced(dialog, BModulatingOutputDialog.getOriginalPoint(dialog),
        BModulatingOutputDialog.getNiConfigurations(dialog)))
      BModulatingOutputDialog.refreshObjectConfigurations(dialog, BModulatingOutputDialog.getOriginalPoint(dialog));
  }
}
