/*
 * Opens the simulation preview dialog when the button is pressed. It walks the container's steps
 * and uses the first step whose widget is a preview pane, and the dialog's parent is the
 * container's active pane. If no step holds a preview pane, nothing happens.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BStep;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The preview button: opens the simulation preview of the configuration on the preview step.
 */
final class PreviewButtonSubscriber
  extends WidgetSubscriber
{
  /**
   * The container supplies both the steps that are searched and the pane that parents the dialog.
   */
  final BKFContainer container;

  PreviewButtonSubscriber(BKFContainer container)
  {
    this.container = container;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BStep[] steps = container.getSteps();
    for (int i = 0; i < steps.length; i++)
    {
      if (steps[i].getWidget() instanceof BPreviewPane)
      {
        new BSimulationPreviewDialog(container.getActivePane(), (BPreviewPane)steps[i].getWidget()).openDialog();
        // Returning here stops at the first match, so only one dialog opens even if several steps
        // hold preview panes.
        return;
      }
    }
  }

}
