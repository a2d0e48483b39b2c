package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Advanced of the binary output dialog: edits the network interface objects of the point.
 */
class AdvancedSubscriber
  extends WidgetSubscriber
{
  final BBinaryOutputDialog dialog;

  AdvancedSubscriber(BBinaryOutputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (IODialogSupport.openAdvanced(dialog, BBinaryOutputDialog.pointOf(dialog),
        BBinaryOutputDialog.configurationsOf(dialog)))
      BBinaryOutputDialog.updateConfigurationsOf(dialog, BBinaryOutputDialog.pointOf(dialog));
  }
}
