package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** An item chosen in the load dialog shows its details. */
final class AppListSubscriber extends WidgetSubscriber
{
  final BLoadLibItemDialog dialog;

  AppListSubscriber(BLoadLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (dialog.appDropDown.getList().getSelectedIndex() >= 0)
      dialog.initDialogAsPerSelectedApp();
  }
}
