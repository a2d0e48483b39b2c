package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * OK button of the wall module configuration screen: applies the changes, if any, and closes
 * the dialog unless applying them failed.
 */
class OkButtonListener extends WidgetSubscriber
{
  final BWallModuleConfigurationScreen screen;

  public void actionPerformed(BWidgetEvent event)
  {
    if (BWallModuleConfigurationScreen.isModified(screen))
      BWallModuleConfigurationScreen.apply(screen);
    if (screen.bDonotCloseDialog)
      return;
    BDialog dialog = BWallModuleConfigurationScreen.getScreenDialog(screen);
    if (dialog != null)
      dialog.close();
    else
      screen.close();
  }

  OkButtonListener(BWallModuleConfigurationScreen screen)
  {
    this.screen = screen;
  }
}
