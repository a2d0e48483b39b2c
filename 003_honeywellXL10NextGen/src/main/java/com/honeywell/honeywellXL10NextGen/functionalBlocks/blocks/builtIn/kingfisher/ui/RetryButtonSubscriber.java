/*
 * Reloads the preview pane when the retry button is pressed. If the load fails, the error is only
 * logged at trace level. The save button, by contrast, shows the user an error dialog.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The retry button of the preview: asks for the preview again.
 */
final class RetryButtonSubscriber
  extends WidgetSubscriber
{
  final BPreviewPane pane;

  RetryButtonSubscriber(BPreviewPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    try
    {
      pane.load();
    }
    catch (StepContainerException e)
    {
      // The message and the stack trace are logged, and the pane stays in whatever state the
      // failed load left it.
      BUtilityClass.LOG.trace(e.getMessage(), e);
    }
  }

}
