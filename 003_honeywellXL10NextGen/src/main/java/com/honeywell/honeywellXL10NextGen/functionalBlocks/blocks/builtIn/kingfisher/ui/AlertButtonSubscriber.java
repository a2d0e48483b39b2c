package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The retry button of the simulation preview dialog: closes it and opens a new preview.
 */
final class AlertButtonSubscriber
  extends WidgetSubscriber
{
  final BSimulationPreviewDialog dialog;

  AlertButtonSubscriber(BSimulationPreviewDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.close();
    new BSimulationPreviewDialog(dialog.owner, dialog.previewPane).openDialog();
  }

}
