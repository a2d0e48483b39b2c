package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Sends the press of this control of the simulation preview dialog to the simulation.
 */
final class MiddleKeyButtonSubscriber
  extends WidgetSubscriber
{
  final BSimulationPreviewDialog dialog;

  MiddleKeyButtonSubscriber(BSimulationPreviewDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.controller.submitRequest(dialog.controller.createRequest(dialog.sessionId, REQUEST));
  }

  static final String REQUEST = "simulationMiddleKey";
}
