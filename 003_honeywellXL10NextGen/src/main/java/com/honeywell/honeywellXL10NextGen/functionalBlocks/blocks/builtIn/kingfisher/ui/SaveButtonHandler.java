package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The save button of the categories and parameters pane: checks and keeps the configuration.
 */
final class SaveButtonHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  SaveButtonHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    try
    {
      pane.unload();
    }
    catch (StepContainerException e)
    {
      BDialog.error(pane, e.getMessage());
    }
  }

}
