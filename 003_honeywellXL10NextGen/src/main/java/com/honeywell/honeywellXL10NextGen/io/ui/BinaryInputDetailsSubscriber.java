package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Details of the binary input dialog: shows the network interface objects of the point.
 */
class BinaryInputDetailsSubscriber
  extends WidgetSubscriber
{
  final BBinaryInputDialog dialog;

  BinaryInputDetailsSubscriber(BBinaryInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    IODialogSupport.showConfigurations(dialog, BBinaryInputDialog.pointConfigsOf(dialog));
  }
}
